/*
 * Maps an interface's name to an implementation class and creates new instances of that class by
 * reflection.
 */
package com.bytedance.novel.proguard;

import java.util.HashMap;

public class ClassRegistry {
    private static HashMap<String, Class<?>> registry = new HashMap<>();

    /**
     * Entries are keyed by type name, so registering the same type again replaces the earlier
     * implementation.
     */
    public static <T> void register(Class<T> type, Class<? extends T> impl) {
        registry.put(type.getName(), impl);
    }

    /**
     * Returns null when no implementation is registered, or when newInstance fails, for example
     * because the class has no accessible no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type) {
        Class<?> impl = registry.get(type.getName());
        if (impl == null) {
            return null;
        }

        try {
            return (T) impl.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }
}
