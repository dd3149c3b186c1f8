package com.bytedance.novel.proguard;

/**
 * What an RxObservable's body reports to: values, then completion or an error.
 */
public interface Emitter2<T> {

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

    /**
     * True once the subscriber has disposed, or the stream has ended.
     */
    boolean isDisposed();

    /**
     * A single last value: the value, then completion.
     */
    default void onSuccess(T t) {
        onNext(t);
        onComplete();
    }
}
