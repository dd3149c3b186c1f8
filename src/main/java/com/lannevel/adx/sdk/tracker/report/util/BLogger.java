package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

/**
 * The ad SDK's log: debug lines only in debug mode, errors always; a true last argument logs a
 * line whatever the mode.
 */
public class BLogger {

    private static final String TAG = "BLogger";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        BLogger.debug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg, false);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, false);
    }

    public static void d(String tag, String msg, boolean always) {
        if (debug || always) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, true);
    }

    public static void e(String tag, String msg, boolean always) {
        Log.e(tag, String.valueOf(msg));
    }
}
