package com.bykv.vk.openvk;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's entry.
 */
public class TTVfSdk {

    private static final TTVfManager manager = new TTVfManager();

    public static TTVfManager getVfManager() {
        return manager;
    }
}
