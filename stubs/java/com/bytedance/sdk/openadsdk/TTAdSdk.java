package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry: its manager and the start callback.
 */
public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** Starts the SDK with the app's config; the stand-in needs nothing more and reports success. */
    public static void init(android.content.Context context, TTAdConfig appConfig, InitCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
