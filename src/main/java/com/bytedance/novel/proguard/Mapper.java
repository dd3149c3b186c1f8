package com.bytedance.novel.proguard;

/**
 * Turns a value of one type into a value of another.
 */
public interface Mapper<T, R> {
    R apply(T t) throws Exception;
}
