/*
 * Process-wide registry of JsHandler lists grouped by a string key, which is the bridge key when
 * callers use JsHandlerRegistryKt. register appends handlers, unregister removes them, and the
 * getters return new lists built from the stored ones.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import support.NullChecks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public final class JsHandlerManager {
    public static final JsHandlerManager INSTANCE = new JsHandlerManager();
    /**
     * Keys map to mutable ArrayLists. An entry is never removed, so after unregistering every
     * handler a key can stay with an empty list.
     */
    private static final ConcurrentHashMap<String, ArrayList<JsHandler>> handlersByKey = new ConcurrentHashMap();

    private JsHandlerManager() {
    }

    /**
     * Returns a copy, so changes by the caller never reach the stored list; an unknown key gives
     * an empty list.
     */
    public final ArrayList<JsHandler> getHandlers(JsWebViewBridge webView) {
        NullChecks.checkParameter(webView, "webView");
        ArrayList list = handlersByKey.get(webView.getKey());
        if (list == null) {
            list = new ArrayList<>();
        }
        NullChecks.checkExpressionValue(list, "webViewJSHandlerMap[key]?: arrayListOf()");
        ArrayList copy = new ArrayList();
        copy.addAll(list);
        return copy;
    }

    /**
     * Collects only the first handler of each non-empty key. For a→[h1,h2] and b→[], the result is
     * [h1]. The order follows the map's iteration order.
     */
    public final List<JsHandler> getAllHandlers() {
        ArrayList handlers = new ArrayList<>();
        Map<String, ArrayList<JsHandler>> map = handlersByKey;
        Collection<Unit> results = new ArrayList(map.size());
        for (Map.Entry<String, ArrayList<JsHandler>> entry : map.entrySet()) {
            if (entry.getValue().size() > 0) {
                handlers.add((JsHandler) entry.getValue().get(0));
            }
            results.add(Unit.INSTANCE);
        }
        return handlers;
    }

    /**
     * Concatenates getSupportName() of every handler for the bridge's key in list order, keeping
     * duplicates. Two handlers exposing [x] and [x,y] yield [x,x,y].
     */
    public final ArrayList<String> getSupportNames(JsWebViewBridge webView) {
        NullChecks.checkParameter(webView, "webView");
        ArrayList<String> supportNames = new ArrayList<>();
        ArrayList<JsHandler> handlers = getHandlers(webView);
        Collection<Boolean> results = new ArrayList(CollectionsKt.collectionSizeOrDefault(handlers, 10));
        for (JsHandler it : handlers) {
            results.add(supportNames.addAll((Collection) it.getSupportName()));
        }
        return supportNames;
    }

    /**
     * Creates the list on first use, then appends. Registering the same handler twice stores it
     * twice.
     */
    public final void register(String key, JsHandler jsHandlerInterface) {
        NullChecks.checkParameter(key, "key");
        NullChecks.checkParameter(jsHandlerInterface, "jsHandlerInterface");
        if (!handlersByKey.containsKey(key)) {
            handlersByKey.put(key, new ArrayList());
        }
        ArrayList list = handlersByKey.get(key);
        if (list != null) {
            list.add(jsHandlerInterface);
            handlersByKey.put(key, list);
        }
    }

    /**
     * ArrayList.remove drops only the first matching occurrence, so a handler registered twice
     * needs two unregisters. The key is kept even when its list becomes empty.
     */
    public final void unregister(String key, JsHandler jsHandlerInterface) {
        NullChecks.checkParameter(key, "key");
        NullChecks.checkParameter(jsHandlerInterface, "jsHandlerInterface");
        if (handlersByKey.containsKey(key)) {
            Logger2.INSTANCE.log("INovelJSHandlerInterface", "[register] key is empty");
            ArrayList list = handlersByKey.get(key);
            if (list != null) {
                list.remove(jsHandlerInterface);
            }
        }
    }
}
