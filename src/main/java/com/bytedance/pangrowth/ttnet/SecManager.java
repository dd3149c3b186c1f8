/*
 * Starts a security SDK manager for the host app and keeps it supplied with device and install IDs
 * from AppLog. init builds a config from the fixed SEC_AID, the caller's aid and an opaque
 * argument string, seeds any IDs AppLog already has, then registers an AppLog observer. Whenever
 * AppLog loads IDs locally or receives them remotely, report looks up the same manager by SEC_AID,
 * updates the non-empty IDs and sends a report tagged with the trigger reason. init has to run
 * before report has a manager to update.
 */
package com.bytedance.pangrowth.ttnet;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.mobsec.metasec.ml.MSConfig;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;

import org.json.JSONObject;

public class SecManager {

    /**
     * This key is used both to build the manager and to fetch it again in report, so both sides
     * must agree.
     */
    private static final String SEC_AID = "5006";

    public static void init(Application application, String aid) {
        // A null or empty aid skips all setup, so no observer is registered and report is never
        // triggered from here.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        String args = "fulaF3m9/O9tiNFBCwG9VK8qgc/rymm0DSIj87lFJIYjz6iFG0mMyRRo2P8lDNog/wI350SfXDOpJMuRo0nyz4FLo2DPH1giU6ie6dh5RZlXFWoKw++tO9f8QOboKestf0/Xp20blk8WNIgeFp8/7WESjD/wapUZc3nVd9jWcmK8orZB8lgtHM5/TuGgZFBWdQ2/sHp42rpHyj4prsD2lNqNQVRsZyAs938Im0q5WtBhH77yEY8xwXEDct5zbx95KPwJtoQwAcP3JajxNUVcN58/8wSjGt3V+/c6dnLx35GLMX8+cxwmVaoZBHqdYWEH/4Nw1Q==";
        MSConfig.Builder builder = new MSConfig.Builder(SEC_AID, aid, args);
        // Empty IDs are left unset at this point; the observer below supplies them once AppLog
        // loads them.
        if (!TextUtils.isEmpty(AppLog.getDid())) {
            builder.setBDDeviceID(AppLog.getDid());
        }
        if (!TextUtils.isEmpty(AppLog.getIid())) {
            builder.setInstallID(AppLog.getIid());
        }
        builder.setClientType(1);
        MSConfig config = builder.build();
        MSManagerUtils.init(application, config);
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                report(did, iid, "init_local");
            }

            @Override
            public void onRemoteIdGet(boolean idChanged, String oldDid, String did, String oldIid, String iid, String oldSsid, String ssid) {
                report(did, iid, "init_remote");
            }

            @Override
            public void onAbVidsChange(String vids, String extVids) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean abChanged, JSONObject abConfig) {

            }

            @Override
            public void onRemoteConfigGet(boolean configChanged, JSONObject config) {

            }
        });
    }

    public static void report(String did, String iid, String reason) {
        try {
            MSManager manager = MSManagerUtils.get(SEC_AID);
            // Empty values are skipped, so an empty ID is never pushed over one set earlier.
            if (!TextUtils.isEmpty(did)) {
                manager.setBDDeviceID(did);
            }
            if (!TextUtils.isEmpty(iid)) {
                manager.setInstallID(iid);
            }
            manager.report(reason);
        } catch (Exception e) {
            // Any exception is printed and swallowed, including one from a null manager fetched
            // before init. It does not propagate into the AppLog observer that called report.
            e.printStackTrace();
        }
    }
}
