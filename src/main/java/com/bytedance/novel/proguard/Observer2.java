package com.bytedance.novel.proguard;

/**
 * Receives a stream: the subscription, each value, then the end or an error. As a Consumer it
 * takes each value through onNext.
 */
public interface Observer2<T> extends Consumer<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

    @Override
    default void accept(T t) {
        onNext(t);
    }
}
