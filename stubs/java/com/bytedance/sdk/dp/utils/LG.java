package com.bytedance.sdk.dp.utils;

import android.util.Log;

/**
 * Stand-in for the content SDK's logger (outside SDK): logcat while DEBUG is set.
 */
public class LG {

    public static boolean DEBUG;

    public static void d(String msg) {
        d("DPSdk", msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
