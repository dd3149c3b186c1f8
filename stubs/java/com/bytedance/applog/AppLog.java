package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLog event SDK: keeps the header info in memory; it has no device id (no
 * registration server), so no id observer is ever called, and sends no events.
 */
public class AppLog {

    private static final Map<String, Object> header = new HashMap<>();

    public static void init(Context context, InitConfig initConfig) {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static synchronized void setHeaderInfo(HashMap<String, Object> info) {
        header.putAll(info);
    }

    public static synchronized Object getHeaderValue(String key) {
        return header.get(key);
    }

    public static String getDid() {
        return "";
    }

    public static String getUserID() {
        return "";
    }

    public static String getOpenUdid() {
        return "";
    }

    public static String getIid() {
        return "";
    }

    public static void addDataObserver(IDataObserver observer) {
    }

    public static String addNetCommonParams(Context context, String url, boolean disableRequestParams, Level level) {
        return url;
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean isEncryption, Level level) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
