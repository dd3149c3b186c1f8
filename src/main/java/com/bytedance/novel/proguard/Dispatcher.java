package com.bytedance.novel.proguard;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands events to its listeners on the calling thread. A listener gets the events whose class
 * fits the type argument it declares for EventListener (found on its class or superclasses); a
 * listener whose type cannot be found gets every event.
 */
public class Dispatcher {
    private final List<EventListener<?>> listeners = new ArrayList<>();

    public synchronized void register(EventListener<?> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener<?> listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void dispatch(Object event) {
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
