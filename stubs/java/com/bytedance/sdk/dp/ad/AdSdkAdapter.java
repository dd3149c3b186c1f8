package com.bytedance.sdk.dp.ad;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Stand-in for the content SDK's ad SDK adapter (outside SDK): a manager only once the ad SDK has
 * started.
 */
public class AdSdkAdapter {

    private static final AdManagerAdpater MANAGER = new AdManagerAdpater();

    public static AdManagerAdpater getAdManager() {
        return TTAdSdk.getAdManager() != null ? MANAGER : null;
    }
}
