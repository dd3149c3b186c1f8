package app.dialog;

import com.lannevel.stat.boxtracker.core.BoxTracker;

import java.util.Map;

/**
 * Tracks a user event with its properties: the app's stat tracker uploads it.
 */
public class EventTracker {

    public static void track(String event, Map<String, String> properties) {
        BoxTracker.onEvent(event, properties);
    }

    public static void trackEvent(String event, Map<String, String> properties) {
        track(event, properties);
    }
}
