package com.bytedance.sdk.dp.core;

/**
 * Stand-in for the content SDK's device info (outside SDK): its debug flag.
 */
public class DevInfo {

    public static boolean sIsDebug;
}
