/*
 * Checks at runtime whether TTVfConfig can be loaded, so that NovelModuleInit can pick which ad
 * SDK to initialize.
 */
package com.bytedance.novel.proguard;

public class AdUtils {
    public static boolean isAdSdkAvailable() {
        try {
            Class.forName("com.bykv.vk.openvk.TTVfConfig");
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.logger.log("AdUtils", "adsdk false");
            return false;
        }
    }
}
