package com.lannevel.adx.sdk.utils;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * The ad SDK's HTTP log lines, shown in debug mode.
 */
public class CommonHttpUtil {

    public static void i(String tag, String msg) {
        BLogger.d(tag, msg);
    }
}
