// Stand-in for the Pangle ad SDK's manager (only what the app calls): it serves no ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    String getSDKVersion();
}
