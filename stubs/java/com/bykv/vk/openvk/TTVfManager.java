package com.bykv.vk.openvk;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's manager: its version.
 */
public class TTVfManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}
