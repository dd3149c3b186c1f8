/*
 * Reports whether each optional companion SDK is bundled by looking up one of its classes through
 * reflection. Each public getter keeps its own static status field and passes it through
 * checkIncludeSDK. That method probes only while the field is still NONE, so the first call
 * settles INCLUDE_STATUS or EXCLUDE_STATUS and later calls return the cached value.
 */
package com.bytedance.pangrowthsdk.base;

public class SDKIncludeUtils {
    private static SDKIncludeStatus pangrowthDPStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus pangrowthGameStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus partnerGameStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus partnerLuckycatSDKStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus partnerLiveStatus = SDKIncludeStatus.NONE;

    private static SDKIncludeStatus applogStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus redPackageStatus = SDKIncludeStatus.NONE;

    public static SDKIncludeStatus getRedPackageStatus() {
        redPackageStatus = checkIncludeSDK(redPackageStatus, "com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK");
        return redPackageStatus;
    }

    public static SDKIncludeStatus getApplogStatus() {
        applogStatus = checkIncludeSDK(applogStatus, "com.bytedance.applog.AppLog");
        return applogStatus;
    }

    public static SDKIncludeStatus getDPSDKStatus() {
        pangrowthDPStatus = checkIncludeSDK(pangrowthDPStatus, "com.bytedance.sdk.dp.DPSdk");
        return pangrowthDPStatus;
    }

    public static SDKIncludeStatus getPangrowthGameSDKStatus() {
        pangrowthGameStatus = checkIncludeSDK(pangrowthGameStatus, "com.bytedance.pangolin.game.PangrowthGameSDK");
        return pangrowthGameStatus;
    }

    public static SDKIncludeStatus getPartnerLuckycatStatus() {
        partnerLuckycatSDKStatus = checkIncludeSDK(partnerLuckycatSDKStatus, "com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK");
        return partnerLuckycatSDKStatus;
    }



    /**
     * Probes the same class as getPangrowthGameSDKStatus but caches the answer in its own field,
     * so the two are checked independently.
     */
    @Deprecated
    public static SDKIncludeStatus getPartnerGameStatus() {
        partnerGameStatus = checkIncludeSDK(partnerGameStatus, "com.bytedance.pangolin.game.PangrowthGameSDK");
        return partnerGameStatus;
    }

    public static SDKIncludeStatus getLiveStatus() {
        partnerLiveStatus = checkIncludeSDK(partnerLiveStatus, "com.bytedance.android.openlive.Live");
        return partnerLiveStatus;
    }

    /**
     * Returns the given status unchanged unless it is NONE. Callers must store the result back
     * into their field, because Java passes the enum reference by value and this method cannot
     * update the caller's field.
     */
    private static SDKIncludeStatus checkIncludeSDK(SDKIncludeStatus status, String className ) {
        if (status == SDKIncludeStatus.NONE) {
            try{
                // Class.forName also initializes the class it finds, so the SDK's static
                // initializers run during this first check.
                Class.forName( className);
                status = SDKIncludeStatus.INCLUDE_STATUS;
            } catch (ClassNotFoundException e) {
                status = SDKIncludeStatus.EXCLUDE_STATUS;
            }
        }

        return status;
    }
}
