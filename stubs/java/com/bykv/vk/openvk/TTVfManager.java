package com.bykv.vk.openvk;

import android.content.Context;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's manager: its version and its ad loader.
 */
public class TTVfManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
