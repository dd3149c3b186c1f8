package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.FlowListener;

/**
 * Process-wide list of the parts that want to follow every reader's flow (ads, banners...). Each
 * new reader view asks every provider for a FlowListener of its own.
 */
public final class FlowRegistry {
    /** Gives a new reader its flow listener, or null. */
    public interface Provider {
        FlowListener getFlowListener();
    }

    private static final List<Provider> providers = new CopyOnWriteArrayList<>();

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
}
