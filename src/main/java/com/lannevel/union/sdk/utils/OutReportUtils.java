package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;

import app.dialog.EventTracker;

/**
 * Reports the ad events of the content SDK's widgets (slot, fill, show, impression, complete,
 * click) as events "ad_" + stage with the event's values, and the ad's class when the widget
 * handed one.
 */
public class OutReportUtils {

    public static void adSlot(Map<String, Object> map) {
        report("ad_slot", map, null);
    }

    public static void adFill(Map<String, Object> map, Object ad) {
        report("ad_fill", map, ad);
    }

    public static void adShow(Map<String, Object> map, Object ad) {
        report("ad_show", map, ad);
    }

    public static void adImpress(Map<String, Object> map, Object ad) {
        report("ad_impress", map, ad);
    }

    public static void adComplete(Map<String, Object> map, Object ad) {
        report("ad_complete", map, ad);
    }

    public static void adClicked(Map<String, Object> map, Object ad) {
        report("ad_clicked", map, ad);
    }

    private static void report(String event, Map<String, Object> map, Object ad) {
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (ad != null) {
            params.put("ad_class", ad.getClass().getName());
        }
        EventTracker.track(event, params);
    }
}
