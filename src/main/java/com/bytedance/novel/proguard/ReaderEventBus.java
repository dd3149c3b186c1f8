package com.bytedance.novel.proguard;

import android.os.Handler;
import android.os.Looper;

/**
 * The reader client's event bus: a Dispatcher whose posted events reach the listeners on the
 * main thread.
 */
public class ReaderEventBus extends Dispatcher {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(EventListener<?> listener) {
        register(listener);
    }

    public void removeListener(EventListener<?> listener) {
        unregister(listener);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
            return;
        }
        dispatch(event);
    }
}
