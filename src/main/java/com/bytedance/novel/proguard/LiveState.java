package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that tells its listeners each time it is set. With sticky true, a listener added later
 * is told the last value at once.
 */
public class LiveState<T> {
    private final boolean sticky;
    private final List<EventListener<T>> listeners = new ArrayList<>();
    private T value;
    private boolean hasValue;

    public LiveState(boolean sticky) {
        this.sticky = sticky;
    }

    public synchronized void addListener(EventListener<T> listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (sticky && hasValue) {
            listener.onEvent(value);
        }
    }

    public synchronized void removeListener(EventListener<T> listener) {
        listeners.remove(listener);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        List<EventListener<T>> copy;
        synchronized (this) {
            this.value = value;
            this.hasValue = true;
            copy = new ArrayList<>(listeners);
        }
        for (EventListener<T> listener : copy) {
            listener.onEvent(value);
        }
    }

    public synchronized void release() {
        listeners.clear();
        value = null;
        hasValue = false;
    }
}
