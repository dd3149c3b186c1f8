package com.bytedance.novel.proguard;

/**
 * A page that is one ad line of its own (as AdPage is): the reward video's top entry is not put
 * on it (AdInterceptor.addTopEntries).
 */
public interface AdLineEntry {
}
