package com.bytedance.novel.proguard;

/**
 * Something that, when subscribed, reports a result or an error to the observer.
 */
public interface ObservableSource<T> {
    void subscribe(Observer3<? super T> observer);
}
