package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.FlowListener;

/**
 * Process-wide list of the parts that want to follow every reader's flow (ads, banners...). Each
 * new reader view asks every provider for a FlowListener of its own; the page interceptors run on
 * every reader's pages around the one shown.
 */
public final class FlowRegistry {
    /** Gives a new reader its flow listener, or null. */
    public interface Provider {
        FlowListener getFlowListener();
    }

    private static final List<Provider> providers = new CopyOnWriteArrayList<>();
    private static final List<PageInterceptor> pageInterceptors = new CopyOnWriteArrayList<>();

    private FlowRegistry() {
    }

    public static void register(Provider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public static void unregister(Provider provider) {
        providers.remove(provider);
    }

    public static List<Provider> getProviders() {
        return new ArrayList<>(providers);
    }

    /** Adds a step that every reader runs on the pages around the one it shows. */
    public static void register(PageInterceptor interceptor) {
        if (interceptor != null && !pageInterceptors.contains(interceptor)) {
            pageInterceptors.add(interceptor);
        }
    }

    public static List<PageInterceptor> getPageInterceptors() {
        return new ArrayList<>(pageInterceptors);
    }
}
