// Stand-in for the JS bridge SDK's BridgeInfo: the bridge methods of one class, by name.
package app.dialog;

import java.util.concurrent.ConcurrentHashMap;

public final class BridgeInfo {
    private final ConcurrentHashMap<String, BridgeMethod> methods = new ConcurrentHashMap<>();

    public void putMethod(String name, BridgeMethod method) {
        methods.put(name, method);
    }

    public BridgeMethod getMethod(String name) {
        return methods.get(name);
    }
}
