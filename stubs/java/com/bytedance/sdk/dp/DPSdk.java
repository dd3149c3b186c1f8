package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's entry: its version.
 */
public class DPSdk {

    public static String getVersion() {
        return "stand-in";
    }
}
