/*
 * Maps method names to JsMethodHandler objects and runs the matching handler for a dispatched
 * call, reporting whether one was found.
 */
package app.dialog;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@Keep
public class JsMethodRegistry {

    /**
     * ConcurrentHashMap rejects null keys and values, so registering with a null name or handler
     * throws.
     */
    private final ConcurrentHashMap<String, JsMethodHandler> handlers = new ConcurrentHashMap();

    /** Adds the handler of a method name; returns this registry. */
    public JsMethodRegistry register(String name, JsMethodHandler handler) {
        handlers.put(name, handler);
        return this;
    }

    public boolean dispatch(String name, JSONObject params, BridgeContext bridgeContext) {
        NullChecks.checkParameterNotNull(name, "name");
        NullChecks.checkParameterNotNull(bridgeContext, "context");
        // An empty or unknown name returns false, which lets JsBridgeDispatcher go on to the next
        // registry.
        if (TextUtils.isEmpty(name) || handlers.get(name) == null) return false;
        JsMethodHandler handler = handlers.get(name);
        if (handler != null) handler.handle(params, bridgeContext);
        return true;
    }
}
