package com.bytedance.novel.proguard;

/**
 * The body of an RxObservable: called once per subscription with the emitter to report to.
 */
public interface Emitter3<T> {
    void subscribe(Emitter2<T> emitter) throws Exception;
}
