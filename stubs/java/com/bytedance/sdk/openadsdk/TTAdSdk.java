package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry: its manager and the start callback.
 */
public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
