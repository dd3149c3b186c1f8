package com.lannevel.adx.sdk.tracker.report.util;

import android.content.Context;

import com.lannevel.adx.sdk.utils.NetUtils;

/**
 * The network type as the report's text: "wifi", "2g" to "5g", "unknown" or "none".
 */
public class NetworkUtil {

    private static final String[] NAMES = {"none", "wifi", "2g", "3g", "4g", "5g", "unknown"};

    public static String getNetWorkType(Context context) {
        return NAMES[NetUtils.getNetWorkType(context)];
    }
}
