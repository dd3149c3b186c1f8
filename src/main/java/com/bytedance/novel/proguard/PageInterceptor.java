package com.bytedance.novel.proguard;

/**
 * Looks at the pages around the one shown (previous, current, next) and may put other pages
 * (an ad page) in their slots; the reader turns to what the slots hold.
 */
public interface PageInterceptor {
    void intercept(PageBatch args);
}
