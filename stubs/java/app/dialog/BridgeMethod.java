// Stand-in for the JS bridge SDK's BridgeMethod info: one method a page may call, and how its
// arguments are taken from the call.
package app.dialog;

import java.lang.reflect.Method;

import org.json.JSONObject;

/** The name, access and thread mode are the index's record only: calls run at once on the caller's thread. */
public final class BridgeMethod {
    private final Method method;
    private final BridgeParam[] params;

    public BridgeMethod(Method method, String name, String access, String threadMode, BridgeParam[] params) {
        this.method = method;
        this.params = params;
    }

    /** Runs the method on target with the call's arguments; its return value is the answer. */
    public Object invoke(Object target, JSONObject callParams, BridgeEvent event) throws ReflectiveOperationException {
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            args[i] = params[i].valueOf(callParams, event);
        }
        return method.invoke(target, args);
    }
}
