package com.lannevel.adx.sdk.tracker.report.util;

import java.util.UUID;

public class DeviceUtil {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
