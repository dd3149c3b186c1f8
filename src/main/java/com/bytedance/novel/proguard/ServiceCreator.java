/*
 * Returns an object of the requested class type.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public interface ServiceCreator {

    public abstract <T> T createService(Class<T> serviceClass);
}
