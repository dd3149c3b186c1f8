package com.bytedance.common.utility;

import android.util.Log;

/**
 * Stand-in for the ByteDance common utility logger: logs to android.util.Log at or above the set
 * level.
 */
public class Logger {

    private static int level = Log.DEBUG;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
