/*
 * Sets up the TTNet networking stack in two steps: it first registers a dependency object, then
 * starts TTNet with hooks that hand common-parameter handling to AppLog. The registration step
 * sits in its own try block, so a failure there is printed and tryInitTTNet still runs. Only the
 * two common-parameter hooks carry behavior; the error, success, init and monitor callbacks have
 * empty bodies.
 */
package com.bytedance.pangrowth.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.TTNetInit;

import app.dialog.TtnetCommonDepend;
import app.dialog.TtnetPreparer;
import app.dialog.TtnetDependImpl;
import app.dialog.RequestMeta;

import java.util.Map;

public class InitTTNetHelper {

    public static void initTtnet(final Context context, Application application) {
        try {
            TtnetPreparer.prepare();
            TtnetDependImpl ttnetDepend = TtnetDependImpl.getInstance(application);
            TTNetInit.setTTNetDepend(ttnetDepend);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The anonymous hooks below capture context, which is why it is final. The last two
        // arguments pass the shared common-depend singleton and true.
        TTNetInit.tryInitTTNet(context, application, new NetworkParams.ApiProcessHook<RequestMeta>() {
            @Override
            public String addCommonParams(String url, boolean disableRequestParams) {
                return AppLog.addNetCommonParams(context, url, disableRequestParams, Level.L1);
            }

            @Override
            public Map<String, String> getCommonParamsByLevel(int level) {
                // No per-level map is supplied; every level gets null.
                return null;
            }

            @Override
            public void handleApiError(String url, Throwable e, long requestStartTime, RequestMeta cacheMeta) {

            }

            @Override
            public void handleApiOk(String url, long requestStartTime, RequestMeta cacheMeta) {

            }

            @Override
            public String addRequestVertifyParams(String url, boolean disableRequestParams, Object... args) {
                // The URL passes through unchanged, so no verification parameters are added.
                return url;
            }

            @Override
            public void onTryInit() {

            }

            @Override
            public void putCommonParams(Map<String, String> commonParamsMap, boolean isEncryption) {
                // Fills the caller's map in place at level L1, the same level used when appending
                // parameters to URLs above.
                AppLog.putCommonParams(context, commonParamsMap, isEncryption, Level.L1);
            }
        }, new NetworkParams.MonitorProcessHook<RequestMeta>() {
            @Override
            public void monitorApiOk(long requestStartTime, long requestEndTime, String requestUrl, String finalUrl, RequestMeta cacheMeta) {

            }

            @Override
            public void monitorApiError(long requestStartTime, long requestEndTime, String requestUrl, String finalUrl, RequestMeta cacheMeta, Throwable e) {

            }
        }, TtnetCommonDepend.getInstance(), true);
    }
}
