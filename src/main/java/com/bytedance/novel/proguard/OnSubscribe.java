package com.bytedance.novel.proguard;

/**
 * The body of a completion-only source: called once per subscription with the emitter that it
 * signals completion or failure to.
 */
public interface OnSubscribe<T> {
    void call(Emitter<T> emitter) throws Exception;
}
