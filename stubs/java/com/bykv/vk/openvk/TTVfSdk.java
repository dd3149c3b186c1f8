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

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
