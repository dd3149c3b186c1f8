/*
 * Sends analytics events through AppLog.onEventV3 after stamping each payload with common fields.
 * reportEvent wraps a single string as a "value" entry and forwards it to reportEventJson, which
 * runs the JSON through attachCommonParams. That step adds host configuration fields when a
 * NovelDockerHost instance and its config exist. It then copies every extra param stored by
 * putExtraParam.
 */
package com.bytedance.novel.proguard;

import com.bytedance.applog.AppLog;

import app.dialog.Intrinsics;
import app.dialog.Keep;
import app.dialog.NovelDockerHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public final class AppLogEventReporter extends EventReporter {

    /**
     * Extra params are kept in insertion order and added to every later event; putting a key again
     * replaces its earlier value.
     */
    private final LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();

    /**
     * The value goes out as the event's "value" param.
     */
    @Override
    public void reportEvent(String eventName, String value) {
        // JSONObject.put declares the checked JSONException, which is rethrown unchanged through
        // sneakyThrow.
        try {
            reportEventJson(eventName, new JSONObject().put("value", value));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reportEventJson(String eventName, JSONObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(eventName, "event");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // attachCommonParams writes into the caller's JSON object and returns that same object.
        AppLog.onEventV3(eventName, attachCommonParams(jsonObject));
    }

    public final JSONObject attachCommonParams(JSONObject jSONObject) {
        try {
            Intrinsics.checkParameterIsNotNull(jSONObject, "result");
            // With no current host or no host config, all host fields are skipped and only the
            // extra params are added.
            NovelDockerHost currentInstance = NovelDockerHost.COMPANION.currentInstance();
            if (currentInstance != null) {
                NovelConfig config = currentInstance.getHostConfig();
                if (config != null) {
                    jSONObject.put("aid", config.getHostAid());
                    jSONObject.put("app_name", config.getAppName());
                    // The host is looked up again only to refresh its config; the fields below
                    // still read from the config object fetched above.
                    NovelDockerHost currentInstance2 = NovelDockerHost.COMPANION.currentInstance();
                    if (currentInstance2 != null) {
                        currentInstance2.refreshConfig();
                    }
                    jSONObject.put("channel", config.getChannel());
                    jSONObject.put("novel_version", config.getNovelVersion());
                    jSONObject.put("novel_host", "pangolin");
                    // version_code and version_name are both filled from getAppVersionName.
                    jSONObject.put("version_code", config.getAppVersionName());
                    jSONObject.put("version_name", config.getAppVersionName());
                    jSONObject.put("release_branch",
                            "kotlin.UninitializedPropertyAccessException: lateinit property projectDir has not been initialized");
                    jSONObject.put("device_platform", "android");
                    jSONObject.put("site_id", config.getSiteId());
                }
            }
            // Extra params go in last, so they overwrite any common field with the same key.
            if (!this.extraParams.isEmpty()) {
                for (Map.Entry<String, String> entry : this.extraParams.entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
            }
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void putExtraParam(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.extraParams.put(key, value);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets the original Throwable propagate as it is, checked or
        // not; the RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
