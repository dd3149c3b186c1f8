package com.bykv.vk.openvk;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's entry: its manager and the start
 * callback.
 */
public class TTVfSdk {

    private static final TTVfManager manager = new TTVfManager();

    public static TTVfManager getVfManager() {
        return manager;
    }

    /** Starts the SDK with the app's config; the stand-in needs nothing more and reports success. */
    public static void init(android.content.Context context, TTVfConfig appConfig, InitCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
