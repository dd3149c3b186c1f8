package com.bytedance.novel.proguard;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A handle on a running subscription: once disposed, the subscriber receives nothing more.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();

    /**
     * The plain handle: a flag that the delivering side reads before each signal.
     */
    final class Flag implements Disposable {
        private final AtomicBoolean disposed = new AtomicBoolean(false);

        @Override
        public void dispose() {
            disposed.set(true);
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
