package util;

import java.util.HashMap;

import app.dialog.EventTracker;

/**
 * Tracks a page's enter and leave events with their properties.
 */
public class PageStatistics {

    public static void onPageEnter(String pageName, HashMap<String, String> params) {
        EventTracker.track(pageName + "_enter", params);
    }

    public static void onPageLeave(String pageName, HashMap<String, String> params) {
        EventTracker.track(pageName + "_leave", params);
    }
}
