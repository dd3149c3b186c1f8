/*
 * Serves as the static entry point of the Pangrowth SDK. It handles one-time initialisation with
 * config validation, forwards account and device-id updates to the PangrowthManager singleton,
 * shows the red-packet dialog through RedManager, and reports and queries tasks through
 * TaskProgress, whose results come back through callbacks. initEmpower follows the same order as
 * PangrowthRewardSDK.initReward: luckycat presence, parameter checks, manager init, then the
 * RedPackageSDK flag. The dialog and task methods call straight into their singletons without
 * reading sHasInit.
 */
package com.bytedance.pangrowthsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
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

import app.dialog.MultiTimeTaskProgressCallback;
import app.dialog.OneTimeTaskStatusCallback;
import app.dialog.RedManager;
import app.dialog.TaskProgress;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 名称：PangrowthSDK
 * 功能描述：所有方法均可以以Static方式调用，需要在初始化 情况下
 */
public class PangrowthSDK {
    /**
     * Separate from PangrowthRewardSDK's flag, so this guard does not see an initialisation done
     * through that class; it is set last, so a throw leaves it false and the next call retries.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);
    private static String TAG = "PangrowthSDK";
    /**
     * A fixed string returned by getPangrowthSDKVersion, independent of
     * RedPackageSDK.getVersionName.
     */
    private static String VERSION = "2.2.0.1";

    // 组装Luckycat必要或者可选信息, 长期需要删除
    @Deprecated
    public static void updateAccount(PangrowthAccount account) {
        Logger.d(TAG, "updateAccount:" + (account != null ? account.toString() : "null"));
        PangrowthManager.getInstance().updateAccount(account);
    }

    //返回Pangrowth目前的account 信息
    public static PangrowthAccount getAccount() {
        // Returns whatever account the manager currently holds; nothing here checks that
        // initialisation has happened.
        return PangrowthManager.getInstance().getAccount();
    }

    //初始化接口
    public static void initEmpower(PangrowthConfig pangrowthConfig, Context context) {
        if (!sHasInit.get()) {

            if (SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
                throw new IllegalStateException("not found luckycat");
            }

            // The application context is cast to Application for validation, so a context whose
            // getApplicationContext is not an Application throws ClassCastException; the context
            // as passed in, not the application one, goes to the manager.
            checkParams(((Application) context.getApplicationContext()), pangrowthConfig);
            PangrowthManager.getInstance().init(pangrowthConfig, context);

            // Reached only when checkParams and the manager init both returned, so a failed init
            // never flags RedPackageSDK or sets sHasInit.
            RedPackageSDK.setInitEmpower(true);
            sHasInit.set(true);

        }
    }

    /**
     *  尝试弹红包
     *
     */
    public static void tryShowRedPacket(Activity activity, RedConfig.IRedDialogCallback callback){
        // Whether and when the dialog appears is left to RedManager; this call only hands over the
        // activity and callback.
        RedManager.INSTANCE.showDialog(activity,callback);
    }

    /**
     * 一次性领取任务
     */
    public static void updateOneTimeTaskDone(
            String taskID,
            boolean isReset,
            OneTimeTaskStatusCallback statusCallback) {
        // The outcome is delivered through statusCallback rather than a return value, so callers
        // must handle it there.
        TaskProgress.instance.reportStepDone(
                taskID,
                statusCallback
        );
    }

    // 一次性领取任务
    public static void getOneTimeTaskStatus(String taskID, OneTimeTaskStatusCallback statusCallback) {
        // Uses the same callback type as updateOneTimeTaskDone, so one implementation can handle
        // both report and query results.
        TaskProgress.instance.queryTaskStatus(taskID, statusCallback);
    }

    // 单时间多频次任务
    public static void getMultiTimeTaskProgress(
            String taskID,
            MultiTimeTaskProgressCallback multiTimeTaskProgressCallback) {
        // Read-only counterpart of updateTaskProgress, and it shares the
        // MultiTimeTaskProgressCallback type with it.
        TaskProgress.instance.queryProgress(taskID, multiTimeTaskProgressCallback);
    }

    /**
     * Multi-frequency counterpart of updateOneTimeTaskDone. taskID and progress are handed to
     * TaskProgress as given (the server's progress call takes no reset flag), and the result comes
     * back through the callback.
     */
    public static void updateTaskProgress(
            String taskID,
            boolean isReset,
            int progress,
            MultiTimeTaskProgressCallback multiTimeTaskProgressCallback) {
        // progress goes through without any range check at this layer.
        TaskProgress.instance.reportProgress(
                taskID,
                progress,
                multiTimeTaskProgressCallback
        );
    }

    // 校验
    private static void checkParams(Application context, PangrowthConfig pangrowthConfig) {
        // Same checks and order as PangrowthRewardSDK.checkParams: context and config null checks
        // first, since every later step reads pangrowthConfig; then appId, RedPackage inclusion,
        // and the red, game and video configs.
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
        // otherwise the state is logged and videoConfig is not inspected, even when null.
        if (!isInitDpSDK || SDKIncludeUtils.getDPSDKStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.e(TAG, "isInitDp:"+isInitDpSDK + " DPSDKStatus:"+SDKIncludeUtils.getDPSDKStatus());
            return;
        }
        // 校验视频SDK的信息
        AssertUtils.assertParams(videoConfig, "pangrowthConfig.videoConfig can not be null");
        if (!TextUtils.isEmpty(videoConfig.getConfigName())) {
            Logger.e(TAG, "configName:null");
        } else {
            Logger.d(TAG, "configName:" + videoConfig.getConfigName());
            // With configName empty, dpPartner and dpSecureKey must both be non-empty; for example
            // dpPartner "p" with dpSecureKey "" is flagged by the next check.
            AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpPartner()), "configName and dpPartner can not be both empty");
            AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpSecureKey()), "configName and dpSecureKey can not be both empty");
        }
    }

    private static void checkRedConfigParams(RedConfig redConfig) {
        // The red config is required on every init, unlike game and video: both it and its
        // CatFunction must be non-null.
        AssertUtils.assertParams(redConfig, "pangrowthConfig.redConfig can not be null");
        AssertUtils.assertParams(redConfig.getCatFunction(), "RedConfig.CatFunction can not be null");
    }

    private static void checkGameParams(boolean isInitMicroGame, GameConfig gameConfig) {
        // Game fields are validated only when isInitMicroGame is true and the game SDK is
        // included; otherwise the statuses are logged and gameConfig may be null.
        if (!isInitMicroGame || SDKIncludeUtils.getPangrowthGameSDKStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.e(TAG, "inInitGame:"+isInitMicroGame + " gameSDKStatus:"+SDKIncludeUtils.getPangrowthGameSDKStatus() + " partnerGame:"+SDKIncludeUtils.getPartnerGameStatus());
            return;
        }
        AssertUtils.assertParams(gameConfig, "GameConfig can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getChannel()), "channel can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getExcitingVideoId()), "excitingVideoId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getSiteId()), "siteId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getHostAppName()), "hostAppName can not be null");
        // A versionCode of 0 counts as unset, and any other value passes.
        AssertUtils.assertHelper(gameConfig.getVersionCode() == 0, "versionCode should be set");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getVersionName()), "versionName can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getFileProviderAuthority()), "fileProvider can not be null");
        AssertUtils.assertParams(gameConfig.getGameProvider(), "gameProvider can not be null");
    }

    /**
     * 设备ID加载后通知SDK
     *
     * @param did
     * @param iid
     */
    public static void onIdLoaded(String did, String iid, String oaid) {
        // Only did and iid are logged and forwarded, through the same manager update as
        // onLuckyCatConfigUpdate.
        Logger.d(PangrowthSDK.TAG, "did:" + did + " iid:" + iid);
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(did, iid);
    }


    public static void onRemoteIdGet(boolean changed, String oldDid, String did, String oldIid, String iid, String ssid, String userUniqueId) {
        // The new did and iid reach the manager through the same update path as onIdLoaded.
        Logger.d(PangrowthSDK.TAG, "newDid:" + did + "  " + "newIid:" + iid);
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(did, iid);
    }

    /**
     * Same forwarding as onIdLoaded without the logging.
     */
    @Deprecated
    public static void onLuckyCatConfigUpdate(String did, String iid) {
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(did, iid);
    }

    /**
     * Returns the same manager-held fragment as PangrowthRewardSDK.getFragment.
     */
    @Deprecated
    public static IPangrowthTaskTabFragment getFragment() {
        return PangrowthManager.getInstance().getTaskTabFragment();
    }

    public static String getPangrowthSDKVersion() {
        return VERSION;
    }
}
