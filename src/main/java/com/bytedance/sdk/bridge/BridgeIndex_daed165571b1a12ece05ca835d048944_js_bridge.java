/*
 * Lazily builds a registry of reflective handles for the bridge methods that BridgePage exposes,
 * keyed by method name. getSubscriberInfoMap fills the name-to-class table on first use. When the
 * requested name is known, it registers all six BridgePage methods with their access flag, thread
 * mode and parameter descriptors, then copies every registered class's info into the caller's map.
 * Both tables are static ConcurrentHashMaps, so every instance shares them.
 */
package com.bytedance.sdk.bridge;

import app.dialog.BridgeEvent;
import app.dialog.BridgeIndex;
import app.dialog.BridgeInfo;
import app.dialog.BridgeMethod;
import app.dialog.BridgePage;
import app.dialog.BridgeParam;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge implements BridgeIndex {
    /**
     * Per-class method info, filled by putSubscriberInfo and removed as a whole if any lookup for
     * that class fails.
     */
    private static Map<Class<?>, BridgeInfo> sSubscriberInfoMap = new ConcurrentHashMap<>();
    private static Map<String, Class<?> > sClassNameMap = new ConcurrentHashMap<>();

    /**
     * Only BridgePage is handled; any other class is ignored. Each call looks up all six methods
     * again and passes them to putMethod under the same names.
     */
    public void putSubscriberInfoMap(Class<?> clazz) {
        if (clazz.equals(BridgePage.class)) {
            try {
                putSubscriberInfo(BridgePage.class, BridgePage.class.getDeclaredMethod("close"), "close", "public", "ASYNC", new BridgeParam[]{});
                putSubscriberInfo(BridgePage.class, BridgePage.class.getDeclaredMethod("onPageVisible", BridgeEvent.class), "onPageVisible", "public", "ASYNC", new BridgeParam[]{new BridgeParam(1)});
                putSubscriberInfo(BridgePage.class, BridgePage.class.getDeclaredMethod("onPageInvisible", BridgeEvent.class), "onPageInvisible", "public", "ASYNC", new BridgeParam[]{new BridgeParam(1)});
                putSubscriberInfo(BridgePage.class, BridgePage.class.getDeclaredMethod("setSwipeEnabled"), "setSwipeEnabled", "public", "ASYNC", new BridgeParam[]{});
                putSubscriberInfo(BridgePage.class, BridgePage.class.getDeclaredMethod("setSwipeDisabled"), "setSwipeDisabled", "public", "ASYNC", new BridgeParam[]{});
                // setTitle takes a "title" string whose default is empty, plus the whole parameter
                // object under "__all_params__".
                putSubscriberInfo(BridgePage.class, BridgePage.class.getDeclaredMethod("setTitle", String.class, JSONObject.class), "setTitle", "protected", "ASYNC", new BridgeParam[]{new BridgeParam(0, String.class, "title", "", false), new BridgeParam(0, org.json.JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Removing the entry drops any methods already registered in this pass, so a class
                // is never left half registered.
                sSubscriberInfoMap.remove(BridgePage.class);
            }
        }
    }
    
    private static void putSubscriberInfo(Class<?> clazz, Method method, String methodName, String accessFlag, String threadMode, BridgeParam[] argRequired) {
        BridgeInfo info;
        // Turning off access checks lets protected or otherwise non-public methods such as
        // setTitle be invoked later through reflection.
        method.setAccessible(true);
        // An existing BridgeInfo is reused, so methods from repeated calls build up under one
        // entry per class.
        if (sSubscriberInfoMap.containsKey(clazz)) {
            info = sSubscriberInfoMap.get(clazz);
        } else {
            info = new BridgeInfo();
            sSubscriberInfoMap.put(clazz, info);
        }
        info.putMethod(methodName, new BridgeMethod(method, methodName, accessFlag, threadMode, argRequired));
    }
    
    @Override
    public void getSubscriberInfoMap(Map<Class<?>, BridgeInfo> map, String methodName) {
        // The name table is filled only while empty, so later calls skip the rebuild.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        if (sClassNameMap.containsKey(methodName)) {
            putSubscriberInfoMap(sClassNameMap.get(methodName));
        }
        // Copies every registered class, not only the one that owns the requested name.
        map.putAll(sSubscriberInfoMap);
    }
    
    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("close", BridgePage.class);
            sClassNameMap.put("onPageVisible", BridgePage.class);
            sClassNameMap.put("onPageInvisible", BridgePage.class);
            sClassNameMap.put("setSwipeEnabled", BridgePage.class);
            sClassNameMap.put("setSwipeDisabled", BridgePage.class);
            sClassNameMap.put("setTitle", BridgePage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        // Refills on every call; this is harmless because the same names always map to the same
        // class.
        getSubscriberClassMap();
        map.putAll(sClassNameMap);
    }
}
