/*
 * Validates a host app's PangrowthConfig and starts the reward stack once. It also exposes thin
 * static pass-throughs to the PangrowthManager singleton for account updates, device-id updates
 * and the task tab fragment. initReward requires the partner luckycat module, then runs
 * checkParams, which fans out into the red, game and video checks. It then hands the config to
 * PangrowthManager.init and marks RedPackageSDK as initialised. The static sHasInit flag makes
 * every later initReward call a no-op once one call has completed.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.base.AssertUtils;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 名称：PangrowthRewardSDK
 * 功能描述：激励入口类
 */
public class PangrowthRewardSDK {
    /**
     * Set only after the checks and the manager init have all returned, so a call that throws
     * partway leaves it false and the next initReward runs the whole sequence again.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);
    private static String TAG = "PangrowthRewardSDK";

    /**
     * 用于更新账户信息
     *
     * @param account
     */
    public static void updateAccount(PangrowthAccount account) {
        // Logs "null" instead of dereferencing a missing account, then forwards the account
        // unchanged, null included, to the manager.
        Logger.d(TAG, "updateAccount:" + (account != null ? account.toString() : "null"));
        PangrowthManager.getInstance().updateAccount(account);
    }

    /**
     * 初始化激励SDK
     *
     * @param pangrowthConfig 相关配置，需要校验
     * @param context         不能为空
     */
    public static void initReward(PangrowthConfig pangrowthConfig, Application context) {
        // Once the flag is true the whole body is skipped, including the luckycat check, so a
        // second call with a different config changes nothing.
        if (!sHasInit.get()) {

            // Module presence is checked before any config field, so a missing luckycat module is
            // reported even when the config is also invalid.
            if (SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
                throw new IllegalStateException("not found luckycat");
            }

            checkParams(context, pangrowthConfig);
            PangrowthManager.getInstance().init(pangrowthConfig, context);

            // Runs only after PangrowthManager.init has returned without throwing, so
            // RedPackageSDK is never flagged for a failed init.
            RedPackageSDK.setInitEmpower(true);
            sHasInit.set(true);
        }
    }

    public static String getPangrowthRewardSDKVersion() {
        // Read from RedPackageSDK at call time rather than from a constant, unlike
        // PangrowthSDK.getPangrowthSDKVersion.
        return RedPackageSDK.getVersionName();
    }

    // 校验
    private static void checkParams(Application context, PangrowthConfig pangrowthConfig) {
        // The context and config null checks come first because every later step reads
        // pangrowthConfig; assertHelper is given the failure condition, so an appId of null or ""
        // is flagged, and RedPackage inclusion is required whatever the game and video flags say.
        AssertUtils.assertParams(context, "context can not be null");
        AssertUtils.assertParams(pangrowthConfig, "pangrowthConfig can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(pangrowthConfig.getAppId()), "appid can not be null");
        AssertUtils.assertHelper(SDKIncludeUtils.getRedPackageStatus() != SDKIncludeStatus.INCLUDE_STATUS, "RedPackageSDK should be include");

        checkRedConfigParams(pangrowthConfig.getRedConfig());
        checkGameParams(pangrowthConfig.isInitMicroGame(), pangrowthConfig.getGameConfig());
        checkVideoConfigParams(pangrowthConfig.isInitDpSDK(), pangrowthConfig.getVideoConfig());
    }

    private static void checkVideoConfigParams(boolean isInitDpSDK, VideoConfig videoConfig) {
        // Video fields are checked only when isInitDpSDK is true and the DP SDK is included;
        // otherwise the state is logged and videoConfig is not inspected, even if it is null.
        if (!isInitDpSDK || SDKIncludeUtils.getDPSDKStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.e("PangrowthSDK", "isInitDp:" + isInitDpSDK + " DPSDKStatus:" + SDKIncludeUtils.getDPSDKStatus());
            return;
        }
        // 校验视频SDK的信息
        AssertUtils.assertParams(videoConfig, "pangrowthConfig.videoConfig can not be null");
        if (!TextUtils.isEmpty(videoConfig.getConfigName())) {
            Logger.e("PangrowthSDK", "configName:null");
        } else {
            Logger.d("PangrowthSDK", "configName:" + videoConfig.getConfigName());
            // On this path configName is empty, so dpPartner and dpSecureKey must both be
            // non-empty; for example configName "", dpPartner "p", dpSecureKey "" is flagged by
            // the second check.
            AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpPartner()), "configName and dpPartner can not be both empty");
            AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpSecureKey()), "configName and dpSecureKey can not be both empty");
        }
    }

    private static void checkRedConfigParams(RedConfig redConfig) {
        // Unlike game and video, the red config is always required: both it and its CatFunction
        // must be non-null.
        AssertUtils.assertParams(redConfig, "pangrowthConfig.redConfig can not be null");
        AssertUtils.assertParams(redConfig.getCatFunction(), "RedConfig.CatFunction can not be null");
    }

    private static void checkGameParams(boolean isInitMicroGame, GameConfig gameConfig) {
        // Same skip rule as the video check: game fields are validated only when isInitMicroGame
        // is true and the game SDK is included.
        if (!isInitMicroGame || SDKIncludeUtils.getPangrowthGameSDKStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.e("PangrowthSDK", "inInitGame:" + isInitMicroGame + " gameSDKStatus:" + SDKIncludeUtils.getPangrowthGameSDKStatus() + " partnerGame:" + SDKIncludeUtils.getPartnerGameStatus());
            return;
        }
        AssertUtils.assertParams(gameConfig, "GameConfig can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getChannel()), "channel can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getExcitingVideoId()), "excitingVideoId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getSiteId()), "siteId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getHostAppName()), "hostAppName can not be null");
        // A versionCode of 0 counts as unset; any other value passes.
        AssertUtils.assertHelper(gameConfig.getVersionCode() == 0, "versionCode should be set");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getVersionName()), "versionName can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getFileProviderAuthority()), "fileProvider can not be null");
        AssertUtils.assertParams(gameConfig.getGameProvider(), "gameProvider can not be null");
    }

    public static void onLuckyCatConfigUpdate(String did, String iid) {
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(did, iid);
    }

    /**
     * 获取激励SDK的Fragment
     *
     * @return IPangrowthTaskTabFragment
     */
    public static IPangrowthTaskTabFragment getFragment() {
        return PangrowthManager.getInstance().getTaskTabFragment();
    }
}
