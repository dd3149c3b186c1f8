// Stand-in for the JS bridge SDK's BridgeParam: where one argument of a bridge method comes from.
package app.dialog;

import org.json.JSONObject;

public final class BridgeParam {
    /** The argument is the call's event (its context). */
    public static final int TYPE_EVENT = 1;
    private static final String ALL_PARAMS = "__all_params__";

    private final int type;
    private final Class<?> valueClass;
    private final String name;
    private final Object defaultValue;

    public BridgeParam(int type) {
        this(type, null, null, null, false);
    }

    /** Type 0: the call's value under name (or defaultValue); "__all_params__" is the whole object. */
    public BridgeParam(int type, Class<?> valueClass, String name, Object defaultValue, boolean required) {
        this.type = type;
        this.valueClass = valueClass;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    Object valueOf(JSONObject params, BridgeEvent event) {
        if (type == TYPE_EVENT) {
            return event;
        }
        if (ALL_PARAMS.equals(name)) {
            return params;
        }
        Object value = params.opt(name);
        return valueClass.isInstance(value) ? value : defaultValue;
    }
}
