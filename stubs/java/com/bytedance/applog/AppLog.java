// Stand-in for the AppLog (analytics) SDK: it sends nothing; it keeps its start config and the
// events it is given, and has no device or user ids (empty strings) since no server assigns them.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static InitConfig config;
    private static final List<String> events = new ArrayList<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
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

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(event + " " + params);
    }
}
