package com.bytedance.framwork.core.apm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the APM monitor SDK: one monitor per app id, keeping the events' names.
 */
public class SDKMonitorUtils {

    private static final Map<String, SDKMonitorUtils> monitors = new HashMap<>();
    public final List<String> events = new ArrayList<>();

    public static synchronized SDKMonitorUtils getInstance(String appId) {
        SDKMonitorUtils monitor = monitors.get(appId);
        if (monitor == null) {
            monitor = new SDKMonitorUtils();
            monitors.put(appId, monitor);
        }
        return monitor;
    }

    public synchronized void monitorEvent(String event, Map<String, String> dimension, Map<String, Double> metric) {
        events.add(event);
    }
}
