package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's event bus. A subscriber's public one-argument methods that carry one of the project's
 * bus annotations (Subscribe, OnBusEvent) get each posted event that is
 * an instance of their argument type; ThreadMode.MAIN methods get it on the main thread.
 */
public class MessageBus {

    private static final MessageBus INSTANCE = new MessageBus();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        for (Method method : subscriber.getClass().getMethods()) {
            ThreadMode mode = threadMode(method);
            if (mode != null && method.getParameterTypes().length == 1) {
                subscriptions.add(new Subscription(subscriber, method, mode));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscriptions.remove(subscription);
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        List<Subscription> matching = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            if (subscription.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(subscription);
            }
        }
        for (final Subscription subscription : matching) {
            subscription.deliver(event);
        }
    }

    private static ThreadMode threadMode(Method method) {
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof Subscribe) {
                return ((Subscribe) annotation).threadMode();
            } else if (annotation instanceof OnBusEvent) {
                return ((OnBusEvent) annotation).threadMode();
            }
        }
        return null;
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }

        void deliver(final Object event) {
            if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(event);
                    }
                });
            } else {
                invoke(event);
            }
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
