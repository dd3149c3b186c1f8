package com.bytedance.sdk.dp.plugin;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the content SDK plugin's register events to the app log.
 */
public class DPSdkPluginReporter {

    private static final DPSdkPluginReporter sInstance = new DPSdkPluginReporter();

    public static DPSdkPluginReporter getInstance() {
        return sInstance;
    }

    public void logEventRegisterStart(boolean installed, String sdkVersion) {
        JSONObject params = new JSONObject();
        try {
            params.put("plugin_installed", installed ? 1 : 0).put("sdk_version", sdkVersion);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("dp_plugin_register_start", params);
    }

    public void logEventRegisterFinish(boolean installed, String sdkVersion, int success, int errorCode,
                                       String pluginVersion, long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("plugin_installed", installed ? 1 : 0).put("sdk_version", sdkVersion)
                    .put("success", success).put("error_code", errorCode)
                    .put("plugin_version", pluginVersion).put("duration", duration);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("dp_plugin_register_finish", params);
    }
}
