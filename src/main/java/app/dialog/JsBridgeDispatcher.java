/*
 * Routes a named bridge call through a process-wide queue of JsMethodRegistry objects, asking each
 * in turn until one reports it handled the call. The queue is static and shared by all callers.
 */
package app.dialog;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONObject;

@Keep
public final class JsBridgeDispatcher {

    public static final JsBridgeDispatcher instance = new JsBridgeDispatcher();

    /**
     * LinkedBlockingDeque iterators do not throw on concurrent change, so registering during a
     * dispatch is tolerated.
     */
    private static final LinkedBlockingDeque handlers = new LinkedBlockingDeque();

    private JsBridgeDispatcher() {
    }

    /**
     * Adds a registry, asked after the ones added before it.
     */
    public final void register(JsMethodRegistry registry) {
        handlers.add(registry);
    }

    /**
     * Returns false when no registry is registered or none knows the name.
     */
    public final boolean dispatch(String name, JSONObject params, BridgeContext bridgeContext) {
        NullChecks.checkParameterNotNull(name, "name");
        NullChecks.checkParameterNotNull(bridgeContext, "context");
        Iterator jsMethodRegistryIterator = handlers.iterator();

        do {
            if (jsMethodRegistryIterator.hasNext()) {
                JsMethodRegistry jsMethodRegistry = (JsMethodRegistry) jsMethodRegistryIterator.next();
                if (!jsMethodRegistry.dispatch(name, params, bridgeContext)) continue;
                return true;
            }
            return false;
        } while (true);
    }
}
