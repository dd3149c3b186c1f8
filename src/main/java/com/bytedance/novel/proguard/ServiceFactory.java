/*
 * Makes an instance for a class; ServiceCache calls it when its cache has no entry.
 */
package com.bytedance.novel.proguard;

public interface ServiceFactory {
    <T> T create(Class<T> clazz);
}
