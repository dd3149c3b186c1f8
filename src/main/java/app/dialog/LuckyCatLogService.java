/*
 * Adds fixed SDK version fields and login state to log events and request URLs, and tags monitor
 * events with the version before passing them to the monitor SDK. Each method writes into the map
 * or JSON object it is given instead of returning a new one, so the caller sees the added keys in
 * place.
 */
package app.dialog;

import android.util.Log;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class LuckyCatLogService implements ILogService {
    /**
     * Static holder whose type has no members of its own beyond its constructors.
     */
    public static final LuckyCatLogService.Companion companion = new LuckyCatLogService.Companion((DefaultConstructorMarker)null);

    @Override
    public void addApplogCommonParams(JSONObject params) {
        Intrinsics.checkParameterIsNotNull(params, "params");

        // A failing put is printed and swallowed, so keys written before it stay in params and the
        // later ones are skipped.
        try {
            params.put("pangrowth_luckycat_version", "1.0.1.0");
            params.put("pangrowth_luckycat_version_code", String.valueOf(1021));
            params.put("pangrowth_luckycat_version_name", "1.0.2.1");
            // app_id is read from the red packet config on every call rather than cached.
            params.put("app_id", RedPackageManager.getRedConfig().getmAppId());
            LuckyCatToBConfigManager config = LuckyCatToBConfigManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(config, "LuckyCatToBConfigManager.getInstance()");
            // Login state is sent as the number 1 or 0 rather than as a boolean.
            params.put("is_loggedin", config.isLogin() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addUrlCommonParams(Map<String, String> params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        // Unlike the applog fields, URLs get only the version code and name, with no app_id or
        // login flag.
        params.put("pangrowth_luckycat_version_code", String.valueOf(1021));
        params.put("pangrowth_luckycat_version_name", "1.0.2.1");
    }

    @Override
    public void onMonitorEvent(String eventName, Map<String, String> dimension, Map<String, Double> metric) {
        if (dimension == null) {
            // A null dimension map is replaced with a local one so the version tag can still be
            // added; the caller's reference stays null.
            dimension = new HashMap<String, String>();
        }

        // Overwrites any version key the caller already put in the dimension map.
        dimension.put("pangrowth_luckycat_version", String.valueOf(1021));
        // Logs the whole dimension and metric maps at debug level for every event.
        Log.d("RedLogImpl", "event = " + eventName + " dimension = " + dimension + " metric = " + metric);
        SDKMonitorUtils.getInstance("YOUR_MONITOR_APP_ID").monitorEvent(eventName, dimension, metric);
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
