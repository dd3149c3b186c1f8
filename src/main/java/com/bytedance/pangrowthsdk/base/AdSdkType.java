package com.bytedance.pangrowthsdk.base;

/**
 * Which ad SDK was found on the classpath; NONE also means not yet probed.
 */
public enum AdSdkType {
    /**
     * for ad, oppo openvk
     */
    OPPO,
    /**
     * for ad, open adsdk
     */
    OPEN,
    /**
     * none, no ad sdk found.
     */
    NONE;

}
