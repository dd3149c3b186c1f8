package com.bytedance.pangrowthsdk.luckycat.api;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;

import java.util.Map;

/**
 * Sends the red-packet monitor events to the host's log service; none before init.
 */
public class MonitorHelper {

    public static final MonitorHelper instance = new MonitorHelper();
    private RedPackageConfig config;

    public void init(RedPackageConfig redPackageConfig) {
        config = redPackageConfig;
    }

    public void monitorEvent(String event, Map<String, String> dimension, Map<String, Double> metric) {
        if (config != null && config.getLogService() != null) {
            config.getLogService().onMonitorEvent(event, dimension, metric);
        }
    }
}
