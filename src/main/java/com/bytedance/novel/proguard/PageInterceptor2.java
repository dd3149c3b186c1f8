package com.bytedance.novel.proguard;

/**
 * One step of turning a loaded chapter into pages. The interceptors run as a chain: each one
 * usually calls chain.proceed(chain.source()) to get the pages of the steps after it and then
 * changes that result (adds a cover, an ad page, page info). The last one (PageDecorator) lays
 * the chapter text out into pages.
 */
public interface PageInterceptor2 {
    PageResult intercept(Chain chain);

    interface Chain {
        ChainSource source();

        PageResult proceed(ChainSource source);
    }
}
