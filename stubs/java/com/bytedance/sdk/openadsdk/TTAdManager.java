package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's manager: its version.
 */
public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}
