package com.bytedance.novel.proguard;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader client's event bus. A listener gets the posted events whose class fits the type
 * argument it declares for EventListener (found on its class or superclasses); a listener whose
 * type cannot be found gets every event. Events are delivered on the main thread.
 */
public class ReaderEventBus {
    private final List<EventListener<?>> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void addListener(EventListener<?> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(EventListener<?> listener) {
        listeners.remove(listener);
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatch(Object event) {
        List<EventListener<?>> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            Class<?> type = eventTypeOf(listener.getClass());
            if (type == null || type.isInstance(event)) {
                listener.onEvent(event);
            }
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    private static Class<?> eventTypeOf(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == EventListener.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    return null;
                }
            }
        }
        return null;
    }
}
