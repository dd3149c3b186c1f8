/*
 * Detects which ad SDK is on the classpath by probing for a marker class of each. The answer is
 * cached in a static field so later getAdType calls skip the reflection.
 */
package com.bytedance.pangrowthsdk.base;

import android.util.Log;

public class AdTypeUtils {
    private static AdSdkType adSdkType = AdSdkType.NONE;

    public static AdSdkType getAdType() {
        // NONE also means "not checked yet", so when neither SDK is present the probe runs again
        // on every call.
        if (adSdkType == AdSdkType.NONE) {
            adSdkType = checkAdSdkType();
        }
        return adSdkType;
    }

    private static AdSdkType checkAdSdkType() {
        try {
            // The open SDK is checked first, so if both are present OPEN wins.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            return AdSdkType.OPEN;
        } catch (ClassNotFoundException e) {
            Log.d("AdTypeUtils", "do not use open ad sdk");
        }

        try {
            Class.forName("com.bykv.vk.openvk.TTVfNative");
            return AdSdkType.OPPO;
        } catch (ClassNotFoundException e) {
            Log.d("AdTypeUtils", "do not use oppo ad sdk");
        }

        return AdSdkType.NONE;
    }


}
