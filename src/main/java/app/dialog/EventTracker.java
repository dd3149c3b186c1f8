package app.dialog;

import java.util.Map;

/**
 * Tracks a user event with its properties.
 */
public class EventTracker {

    public static void track(String event, Map<String, String> properties) {
        Logger3.log("EventTracker", event + " " + properties);
    }

    public static void trackEvent(String event, Map<String, String> properties) {
        track(event, properties);
    }
}
