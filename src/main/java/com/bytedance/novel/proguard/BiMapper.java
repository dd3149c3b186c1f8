package com.bytedance.novel.proguard;

/**
 * Turns two values into one.
 */
public interface BiMapper<T1, T2, R> {
    R apply(T1 t1, T2 t2) throws Exception;
}
