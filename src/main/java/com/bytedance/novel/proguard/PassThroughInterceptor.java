package com.bytedance.novel.proguard;

/**
 * Changes nothing: the pages of the rest of the chain are returned as they are. It stands where
 * the PageInfoInterceptor stands when book descriptions are off.
 */
public class PassThroughInterceptor implements PageInterceptor2 {
    @Override
    public PageResult intercept(Chain chain) {
        return chain.proceed(chain.source());
    }
}
