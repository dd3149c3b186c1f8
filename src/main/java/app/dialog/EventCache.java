package app.dialog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The stat tracker's events waiting for their upload, in memory. When a filter (white list) is
 * set, only the events it names are kept.
 */
public class EventCache {

    private static JSONArray events = new JSONArray();
    private static List<String> eventFilter;

    public static synchronized void init(Context context) {
        events = new JSONArray();
    }

    public static synchronized void setEventFilter(List<String> list) {
        eventFilter = list;
    }

    static synchronized void add(String eventName, JSONObject event) {
        if (eventFilter == null || eventFilter.isEmpty() || eventFilter.contains(eventName)) {
            events.put(event);
        }
    }

    static synchronized int size() {
        return events.length();
    }

    /**
     * The events held, which leave the cache.
     */
    static synchronized JSONArray drain() {
        JSONArray drained = events;
        events = new JSONArray();
        return drained;
    }
}
