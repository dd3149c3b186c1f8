package com.bytedance.novel.proguard;

import java.util.List;

/**
 * Runs the interceptor at index with a chain that continues at index + 1. Past the last
 * interceptor the result is empty.
 */
public class PageChain implements PageInterceptor2.Chain {
    private final ChainSource source;
    private final List<PageInterceptor2> interceptors;
    private final int index;

    public PageChain(ChainSource source, List<PageInterceptor2> interceptors, int index) {
        this.source = source;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public ChainSource source() {
        return source;
    }

    @Override
    public PageResult proceed(ChainSource source) {
        if (index >= interceptors.size()) {
            return new PageResult(null);
        }
        PageChain next = new PageChain(source, interceptors, index + 1);
        PageResult result = interceptors.get(index).intercept(next);
        return result == null ? new PageResult(null) : result;
    }
}
