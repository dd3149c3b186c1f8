package com.bytedance.novel.proguard;

/**
 * Receives one value (or one error) from a subscription.
 */
public interface Consumer<T> {
    void accept(T t) throws Exception;
}
