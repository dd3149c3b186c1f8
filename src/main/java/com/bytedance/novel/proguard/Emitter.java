package com.bytedance.novel.proguard;

/**
 * What a completion-only source signals to: completion, or an error (also called fail).
 */
public interface Emitter<T> {

    void onComplete();

    void signalError(Throwable e);

    default void fail(Throwable e) {
        signalError(e);
    }

    /**
     * True once the subscriber has cancelled, or the source has already ended.
     */
    boolean isCancelled();
}
