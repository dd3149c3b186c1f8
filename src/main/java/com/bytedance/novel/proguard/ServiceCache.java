/*
 * Lazily creates one instance per class through a ServiceFactory and shares it through a static
 * concurrent map.
 */
package com.bytedance.novel.proguard;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceCache {
    private static final ConcurrentHashMap<Class, Object> cache = new ConcurrentHashMap<>();

    /**
     * Lock-free lookup first, then a recheck under the class lock, so concurrent misses for one
     * class call the factory once. A null result is not cached, so the factory runs again on the
     * next call.
     */
    public static <T> T getOrCreate(Class<T> cls, ServiceFactory factory) {
        Object obj = cache.get(cls);
        if (obj == null) {
            synchronized (ServiceCache.class) {
                obj = cache.get(cls);
                if (obj == null) {
                    obj = factory.create(cls);
                    if (obj != null) {
                        cache.put(cls, obj);
                    }
                }
            }
        }
        return (T) obj;
    }
}
