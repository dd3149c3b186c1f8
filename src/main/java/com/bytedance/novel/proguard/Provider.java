package com.bytedance.novel.proguard;

/**
 * A source of a T (the page bounds, the catalog entries); the subtypes name how it is read.
 */
public interface Provider<T> {
}
