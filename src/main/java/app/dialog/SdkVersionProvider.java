package app.dialog;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    private SdkVersionProvider() {
    }

    /**
     * Asks TTVfSdk when ec.a() returns true and TTAdSdk otherwise. Only one of the two managers is
     * queried per call.
     */
    public final String getSdkVersion() {
        if (com.bytedance.novel.proguard.AdUtils.isAdSdkAvailable()) {
            TTVfManager vfManager = TTVfSdk.getVfManager();
            String sDKVersion = vfManager.getSDKVersion();
            return sDKVersion;
        }
        TTAdManager adManager = TTAdSdk.getAdManager();
        String sDKVersion2 = adManager.getSDKVersion();
        return sDKVersion2;
    }
}
