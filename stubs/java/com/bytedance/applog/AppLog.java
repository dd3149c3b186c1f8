package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppLog event SDK: keeps the header info and the events in memory and has no
 * device id (no registration server); keeps its start config. Observers are kept for an id that never comes.
 */
public class AppLog {

    private static InitConfig config;
    private static final Map<String, Object> header = new HashMap<>();
    private static final List<IDataObserver> observers = new ArrayList<>();
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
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

    public static synchronized void addDataObserver(IDataObserver observer) {
        observers.add(observer);
    }

    public static String addNetCommonParams(Context context, String url, boolean disableRequestParams, Level level) {
        return url;
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean isEncryption, Level level) {
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(event);
    }
}
