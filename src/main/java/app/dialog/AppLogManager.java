package app.dialog;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;

import org.json.JSONObject;

/**
 * The red-packet SDK's event log: each event gets the host log service's common params and goes
 * to AppLog.
 */
public class AppLogManager {

    public static final AppLogManager INSTANCE = new AppLogManager();
    private ILogService logService;

    private AppLogManager() {
    }

    public void setLogService(ILogService service) {
        logService = service;
    }

    public void onEventV3(String event, JSONObject params) {
        JSONObject json = params != null ? params : new JSONObject();
        if (logService != null) {
            logService.addApplogCommonParams(json);
        }
        AppLog.onEventV3(event, json);
    }
}
