package app.dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a tracked event (EventTracker); a null value leaves its key out.
 */
public class EventParams {

    public static Map<String, String> build(String type, String page, String position, String enterFrom, String value) {
        Map<String, String> params = new HashMap<>();
        put(params, "type", type);
        put(params, "current_page", page);
        put(params, "position", position);
        put(params, "enter_from", enterFrom);
        put(params, "value", value);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
