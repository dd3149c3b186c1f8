// Stand-in for the JS bridge SDK's module registry: objects registered with a lifecycle are bound
// while it is resumed (BridgeLifeCycleObserver), and a page's call reaches the method of a bound
// object that the generated index lists. It answers through JsBridgeDispatcher like any registry.
package app.dialog;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.bridge.BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge;
import com.bytedance.sdk.bridge.BridgeLifeCycleObserver;
import com.bytedance.sdk.bridge.model.BridgeResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class BridgeRegistry extends JsMethodRegistry {
    public static final BridgeRegistry instance = new BridgeRegistry();

    private final BridgeIndex index = new BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge();
    /** Bound objects and the lifecycle each was registered with. */
    private final Map<Object, Lifecycle> bound = new ConcurrentHashMap<>();

    private BridgeRegistry() {
        JsBridgeDispatcher.instance.register(this);
    }

    /** target's bridge methods are callable while lifecycle is resumed. */
    public void register(Object target, Lifecycle lifecycle) {
        lifecycle.addObserver(new BridgeLifeCycleObserver(target, lifecycle));
    }

    public void bind(Object target, Lifecycle lifecycle) {
        bound.put(target, lifecycle);
    }

    public void unbind(Object target, Lifecycle lifecycle) {
        bound.remove(target);
    }

    public void release(Object target, Lifecycle lifecycle) {
        bound.remove(target);
    }

    /**
     * The bound object whose class the index gives the method runs it; one bound to the calling
     * page's activity goes first. A BridgeResult it returns is the page's answer.
     */
    @Override
    public boolean dispatch(String name, JSONObject params, BridgeContext bridgeContext) {
        Map<Class<?>, BridgeInfo> infos = new HashMap<>();
        index.getSubscriberInfoMap(infos, name);
        Activity activity = bridgeContext.getActivity();
        Lifecycle pageLifecycle = activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
        Object target = null;
        BridgeMethod method = null;
        for (Map.Entry<Object, Lifecycle> entry : bound.entrySet()) {
            BridgeInfo info = infos.get(entry.getKey().getClass());
            BridgeMethod found = info != null ? info.getMethod(name) : null;
            if (found != null && (method == null || entry.getValue() == pageLifecycle)) {
                target = entry.getKey();
                method = found;
            }
        }
        if (method == null) {
            return false;
        }
        try {
            Object result = method.invoke(target, params != null ? params : new JSONObject(), bridgeContext);
            if (result instanceof BridgeResult) {
                bridgeContext.sendResult((BridgeResult) result);
            }
        } catch (ReflectiveOperationException e) {
            Logger3.error("BridgeRegistry", name + " failed: " + e.getCause());
        }
        return true;
    }
}
