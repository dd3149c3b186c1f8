package com.bytedance.novel.proguard;

/**
 * Receives the result of a single-value source. The result is delivered through onNext; the
 * callers also name it onSuccess (observers that override only onSuccess get it there) and
 * onResult.
 */
public interface Observer3<T> {

    void onSubscribe(Disposable d);

    default void onNext(T t) {
        onSuccess(t);
    }

    /**
     * Reached through onNext when an observer does not override onNext.
     */
    default void onSuccess(T t) {
    }

    default void onResult(T t) {
        onNext(t);
    }

    void onError(Throwable e);
}
