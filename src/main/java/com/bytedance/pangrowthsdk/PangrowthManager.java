/*
 * Serves as the single entry point that starts and wires the bundled SDKs from one
 * PangrowthConfig. init stores the config, sets up the environment and app ID, saves selected
 * fields to SdkConfigStore, applies debug logging, then starts the game SDK. In a process whose
 * name contains "miniapp" it stops there; otherwise it goes on to luckycat, the DP SDK and
 * RedManager. Each SDK step checks SDKIncludeUtils first, so absent modules are skipped. Account
 * changes go through updateAccount, which passes the account on to the game and luckycat SDKs. The
 * config and account live in one lazily created singleton.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.applog.AppLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.base.AdSdkType;
import com.bytedance.pangrowthsdk.base.AdTypeUtils;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.dialog.DpSdkInitializer;
import app.dialog.DpConfigAdapter;
import app.dialog.SdkConfigStore;
import app.dialog.RedPackageFuncWrapper;
import app.dialog.ProcessUtils;
import app.dialog.SdkEnv;
import app.dialog.AccountServiceWrapper2;
import app.dialog.LuckyCatLogService;
import app.dialog.RedManager;

import java.util.HashMap;

public class PangrowthManager {

    private static final String TAG = "PangrowthManager";
    /**
     * Null until init runs; getPangrowthConfig returns it as is.
     */
    private PangrowthConfig mPangrowthConfig = null;
    /**
     * Null until updateAccount is first called; no init step sets it.
     */
    private PangrowthAccount mAccount = null;

    private PangrowthManager() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization guarantees it is created exactly once.
     */
    static class InstanceHolder {
        final static PangrowthManager instance = new PangrowthManager();
    }

    public IPangrowthTaskTabFragment getTaskTabFragment() {
        return RedPackageSDK.getFragment();
    }

    public static PangrowthManager getInstance() {
        return InstanceHolder.instance;
    }

    public PangrowthAccount getAccount() {
        return mAccount;
    }

    /**
     * The account is stored before it is passed on, so getAccount reflects it even if a later call
     * throws. The game SDK gets a UserInfo, which is null for a null account or a userId of 0 or
     * less. Luckycat gets the raw account.
     */
    public void updateAccount(PangrowthAccount account) {
        this.mAccount = account;
        if (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            PangrowthGameSDK.updateUserInfo(getUserFromAccount(account));
        }
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            RedPackageSDK.applyAccount(account);
        }
    }

    /**
     * Returns false for a null or empty name; otherwise it matches anywhere in the name, so
     * "app:miniapp1" counts as a game process and "app:main" does not.
     */
    private boolean isGameProcess(Application application) {
        if (TextUtils.isEmpty(ProcessUtils.getProcessName(application))) {
            return false;
        } else {
            return ProcessUtils.getProcessName(application).contains("miniapp");
        }
    }

    /**
     * config must be non-null, because getAppId is dereferenced within the first lines. Its appId
     * must also parse as an integer.
     */
    public void init(PangrowthConfig config, Context context) {
        Logger.d(TAG, "init start");
        mPangrowthConfig = config;
        SdkEnv.init(context);
        SdkEnv.setAppId(context, Integer.valueOf(config.getAppId()));

        // config store
        saveConfig((Application)context.getApplicationContext(), config);

        debug(config);

        // This checks the pangrowth game SDK flag. initGameSdk separately requires the partner
        // game flag, so both must report included for the game SDK to start.
        boolean isGameSdkInclude = (SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS);

        if (isGameSdkInclude && config.isInitMicroGame()) {
            initGameSdk((Application)context.getApplicationContext(), config);
        }
        // The game SDK init above runs in every process, but a miniapp process returns here and
        // skips luckycat, DP SDK and RedManager setup.
        if (isGameProcess((Application)context.getApplicationContext())) {
            return;
        }
        // Luckycat starts before the DP SDK. Through isPangrowthInnerInitDp and
        // isPangrowthInnerInitMicroApp it is told whether this class starts those SDKs itself.
        initLuckycat((Application)context.getApplicationContext(), config);

        initDPSDK((Application)context.getApplicationContext(), config);

        RedManager.INSTANCE.init(context);
        Logger.d(TAG, "init success");
    }

    /**
     * When debug is on, the level is set to VERBOSE before printSDKMessage writes its Logger.d
     * lines. When debug is off, only the error-level notice is logged.
     */
    private void debug(PangrowthConfig config) {
        if (config.isDebug()) {
            Logger.setLogLevel(android.util.Log.VERBOSE);
            Logger.e(TAG, "open pangrowthSDK debug");
            printSDKMessage(config);
        } else {
            Logger.e(TAG, "close pangrowthSDK debug");
        }
    }

    private void initLuckycat(Application application, PangrowthConfig config) {
        boolean isIncludeLuckyCat = (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS);
        RedConfig redConfig = config.getRedConfig();
        Logger.d(TAG,  "isIncludeLuckyCat:" + isIncludeLuckyCat);
        // When luckycat is included, config.getRedConfig() must be non-null, because several
        // builder arguments dereference it directly.
        if (isIncludeLuckyCat) {
            RedPackageSDK.init(application, new RedPackageConfig.Builder()
                    .isDebug(config.isDebug())
                    .isPPE(config.getRedConfig().isPPE())
                    .ppeHeader(config.getRedConfig().getPpeHeader())
                    .redPackageFunction(new RedPackageFuncWrapper(redConfig.getCatFunction(),
                            config.getAdVideoEventCallback()))
                    .appId(config.getAppId())
                    .isPangrowthInnerInitDp(config.isInitDpSDK())
                    .isPangrowthInnerInitMicroApp(config.isInitMicroGame())
                    .accountService(new AccountServiceWrapper2(config.getRedConfig().getAccountService()))
                    .logService(new LuckyCatLogService())
                    .build() );
        }
    }

    // 初始化内涵SDK
    private void initDPSDK(Application application, PangrowthConfig config) {
        // The DP config adapter is set whether or not the DP SDK is included, and before either
        // start path runs.
        DpSdkInitializer.INSTANCE.setConfig(new DpConfigAdapter(config));
        // 集成内涵SDK并初始化
        if (config.isInitDpSDK()
                && SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            DpSdkInitializer.INSTANCE.init(application);
        } else if (SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            // Reached when the DP SDK is present but initDpSDK is off, so the initializer takes
            // its external-init path instead of init. If the DP SDK is absent, only the config is
            // set.
            DpSdkInitializer.INSTANCE.onExternalInit();
        }
    }

    public void initGameSdk(Application application, PangrowthConfig config) {
        Logger.d(TAG, "initGameSdk start:" + SDKIncludeUtils.getPartnerGameStatus().toString());
        // Returns quietly when the partner game SDK is absent; a null GameConfig below likewise
        // skips game init without any error.
        if (SDKIncludeUtils.getPartnerGameStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            return;
        }
        Logger.d(TAG, "initGameSdk :" + (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS));
        final GameConfig gameConfig = config.getGameConfig();
        if (gameConfig == null) {
            return;
        }
        Logger.d(TAG, "initGameSdk begin");
        AbsLoginService loginService = null;
        if (gameConfig.getGameLoginService() != null) {
            // The wrapper reads gameConfig.getGameLoginService() on every call rather than holding
            // the service. It forwards both login and activity-result handling to that service.
            loginService = new AbsLoginService() {

                @Override
                public boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> optionMap) {
                    return gameConfig.getGameLoginService().login(context, loginType, optionMap);
                }

                @Override
                public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
                    return gameConfig.getGameLoginService().handleMicroGameActivityLoginResult(requestCode, resultCode, data);
                }
            };
        } else {
            // A null login service reaches the builder as null, and game init still proceeds.
            Logger.e(TAG, "initGameSdk loginService is null");
        }

        // Every game setting comes from GameConfig except debug, the ad callback and appId, which
        // are taken from the top-level config.
        PangrowthGameSDK.init(application, new PangrowthGameConfig.Builder().debug(config.isDebug())
                .AdVideoEventCallback(config.getAdVideoEventCallback())
                .absLoginService(loginService)
                .appId(config.getAppId())
                .excitingVideoId(gameConfig.getExcitingVideoId())
                .hideFeedbackMenu(gameConfig.isHideFeedbackMenu())
                .absGameProvider(gameConfig.getGameProvider())
                .hideShareMenu(gameConfig.isHideShareMenu())
                .expressViewAcceptedHeight(gameConfig.getExpressViewAcceptedHeight())
                .expressViewAcceptedWidth(gameConfig.getExpressViewAcceptedWidth())
                .imageAcceptedHeight(gameConfig.getImageAcceptedHeight())
                .imageAcceptedWith(gameConfig.getImageAcceptedWith())
                .siteId(gameConfig.getSiteId())
                .channel(gameConfig.getChannel())
                .hostAppName(gameConfig.getHostAppName())
                .versionCode(gameConfig.getVersionCode())
                .versionName(gameConfig.getVersionName())
                .fileProviderAuthority(gameConfig.getFileProviderAuthority())
                .build());
        Logger.d(TAG, "initGameSdk end");
    }

    /**
     * luckycat相关的配置更新
     *
     * @param updateType   更新类型
     * @param allSettings  更新的总settings
     */
    public void onLuckyCatConfigUpdate(String updateType, String allSettings) {
        // Forwards straight to RedPackageSDK, with no luckycat inclusion check, unlike
        // updateAccount.
        RedPackageSDK.onLuckyCatConfigUpdate(updateType, allSettings);
    }

    /**
     * Builds a UserInfo only for a non-null account whose userId is above 0; for example, userId
     * 42 becomes "42". Avatar and nickname are always empty strings, and every other case returns
     * null.
     */
    public UserInfo getUserFromAccount(PangrowthAccount account) {
        UserInfo userInfo = null;
        if (account != null && isValidUserId(account.getUserId())) {
            userInfo = new UserInfo();
            userInfo.avatarUrl = "";
            userInfo.isLogin = account.isLogin();
            userInfo.nickName = "";
            userInfo.userId = String.valueOf(account.getUserId());
            userInfo.sessionId = account.getSessionId();
        }
        return userInfo;
    }

    private boolean isValidUserId(long userId) {
        return userId > 0;
    }

    public PangrowthConfig getPangrowthConfig() {
        return mPangrowthConfig;
    }

    private void saveConfig(Application application,
                            PangrowthConfig config) {
        // Stores only appId, debug, the DP partner and secure key when a VideoConfig exists, and
        // the mock session ID, which is written even when null.
        if (config == null) {
            return;
        }
        SdkConfigStore.INSTANCE.setAppId(config.getAppId());
        SdkConfigStore.INSTANCE.setDebug(config.isDebug());
        if (config.getVideoConfig() != null) {
            SdkConfigStore.INSTANCE.setDpPartner(config.getVideoConfig().getDpPartner());
            SdkConfigStore.INSTANCE.setDpSecureKey(config.getVideoConfig().getDpSecureKey());
        }
        SdkConfigStore.INSTANCE.setMockSessionId(config.getMockSessionId());
    }

    /**
     * Each optional SDK's version is read only when its include status says the SDK is present, so
     * absent SDK classes are not touched. The ad SDK branch chooses by AdTypeUtils and otherwise
     * logs that no ad SDK was found.
     */
    private void printSDKMessage(PangrowthConfig configTmp) {
        Logger.d(TAG, "===========print message start==========");
        // game
        Logger.d(TAG, "pangrowthGame include：" + SDKIncludeUtils.getPangrowthGameSDKStatus());
        if (SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.d(TAG, "pangrowthGame Version:" + PangrowthGameSDK.getVersion());
        }
        Logger.d(TAG, "partnerGame include：" + SDKIncludeUtils.getPartnerGameStatus());

        // content
        Logger.d(TAG, "DPSDK include：" + SDKIncludeUtils.getDPSDKStatus());
        if (SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.d(TAG, "DPSDK version:" + DPSdk.getVersion());
        }
        // luckycat
        Logger.d(TAG, "luckycat include：" + SDKIncludeUtils.getPartnerLuckycatStatus());
        // live
        Logger.d(TAG, "live include：" + SDKIncludeUtils.getLiveStatus());

        Logger.d(TAG, "pangrowthSDK Version：" + PangrowthSDK.getPangrowthSDKVersion());
        // ad_version
        if (AdTypeUtils.getAdType() == AdSdkType.OPEN) {
            Logger.d(TAG, "ad SDK Type:" + AdSdkType.OPEN + " version:" +
                    TTAdSdk.getAdManager().getSDKVersion());
        } else if (AdTypeUtils.getAdType() == AdSdkType.OPPO) {
            Logger.d(TAG, "ad SDK Type:" + AdSdkType.OPPO + " version:" +
                    TTVfSdk.getVfManager().getSDKVersion());
        } else {
            Logger.d(TAG, "未检查到ad sdk");
        }
        // applog
        Logger.d(TAG, "applog include：" + SDKIncludeUtils.getApplogStatus());
        if (SDKIncludeUtils.getApplogStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.d(TAG, "appLog version: " + AppLog.getSdkVersion());
        }

        // Uses PangrowthConfig.toString, which leaves out the game and video configs.
        Logger.d(TAG, "pangrowthConfig:" + configTmp.toString());
        Logger.d(TAG, "===========print message end==========");
    }

}
