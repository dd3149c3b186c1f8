package com.bytedance.novel.proguard;

import java.util.concurrent.CountDownLatch;

/**
 * An observer whose result can be waited for: blockingGet blocks until the result or the error
 * has arrived, then returns the result or throws the error.
 */
public class ResultJob<T> implements Observer3<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T result;
    private volatile Throwable error;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (done.getCount() > 0) {
            result = t;
            done.countDown();
        }
    }

    @Override
    public void onSuccess(T t) {
        onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (done.getCount() > 0) {
            error = e;
            done.countDown();
        }
    }

    public T blockingGet() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        Throwable e = error;
        if (e != null) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
        return result;
    }
}
