/*
 * Static lookup of a service by class that also takes a ServiceLogger argument.
 */
package com.bytedance.novel.proguard;

public class ServiceProvider {
    public static <T> T getService(Class<T> clazz, ServiceLogger log) {
        return null;
    }
}
