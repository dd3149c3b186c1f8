package com.aliyun.sls.android.sdk;

/**
 * Stand-in for the Aliyun log client's console switch.
 */
public class SLSLog {

    static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }
}
