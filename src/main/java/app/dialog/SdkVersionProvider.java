package app.dialog;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    private SdkVersionProvider() {
    }

    /**
     * Asks TTVfSdk when AdUtils.isAdSdkAvailable() returns true and TTAdSdk otherwise. Only one of the two managers is
     * queried per call.
     */
    public final String getSdkVersion() {
        if (com.bytedance.novel.proguard.AdUtils.isAdSdkAvailable()) {
            return TTVfSdk.getVfManager().getSDKVersion();
        }
        return TTAdSdk.getAdManager().getSDKVersion();
    }
}
