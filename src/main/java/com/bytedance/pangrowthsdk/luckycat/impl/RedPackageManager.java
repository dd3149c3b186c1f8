/*
 * Singleton that starts the red-package feature once per process and keeps the account identity in
 * step afterwards. init checks three things: the partner SDK is included, the config carries a
 * custom function and an account service, and the process is not a miniapp one. It then sets up
 * networking, wraps the host services, builds a LuckyCatToBConfig from them and starts
 * LuckyCatToBSDK. applyAccount runs when the account changes: it puts the user id into the AppLog
 * header and AppContextHolder, stores an encrypted identity and notifies RedPackageSDK.
 */
package com.bytedance.pangrowthsdk.luckycat.impl;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils;
import com.bytedance.pangrowth.ttnet.InitTTNetHelper;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;

import app.dialog.PermissionConfig;
import app.dialog.RedDotConfig;
import app.dialog.ShareConfig;
import app.dialog.CryptoHelper;
import app.dialog.AppContextHolder;
import app.dialog.AppConfig;
import app.dialog.DefaultCustomFunc;
import app.dialog.CustomFuncWrapper;
import app.dialog.AppLogManager;
import app.dialog.DefaultAccountService;
import app.dialog.JsBridgeDispatcher;
import app.dialog.JsMethodRegistry;
import app.dialog.NewUserModeHandler;
import app.dialog.AccountServiceWrapper2;
import app.dialog.AccountConfig;
import app.dialog.ADConfig;
import app.dialog.AuthConfig;
import app.dialog.KeyConfig;
import app.dialog.NetworkConfig;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RedPackageManager {
    /**
     * Static flag, set only at the very end of a successful init; every early return leaves it
     * false, so a later init call runs all the checks again.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);
    private AbsRedPackageCustomFunc mPackageFunction;
    private IAccountService mLoginService;
    /**
     * Assigned by init before any check, so getRedConfig can return a config even when init
     * stopped early.
     */
    private RedPackageConfig mRedConfig;

    private static final String TAG = "REDPM";
    private static final String mLuckycatKey = "YOUR_LUCKYCAT_KEY";
    private IRedPackagePendantView mPendantView;

    public AbsRedPackageCustomFunc getPackageFunc() {
        return mPackageFunction;
    }




    private RedPackageManager() {
    }

    public static RedPackageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static accessor; the log prints true while no config has been stored, and the result is then
     * null.
     */
    public static RedPackageConfig getRedConfig() {
        Logger.d(TAG, "getRedConfig:" + (getInstance().mRedConfig == null));
        return getInstance().mRedConfig;
    }

    public IAccountService getLoginService() {
        return mLoginService;
    }

    private void saveConfig(RedPackageConfig redConfig, Application application) {
        AppContextHolder.getInstance().init(application);
        if (redConfig != null) {
            AppContextHolder.getInstance().setInnerInitDp(redConfig.isPangrowthInnerInitDP());
        }
    }

    /**
     * True only when the current process name is non-empty and contains "miniapp"; a null or empty
     * name counts as the main process.
     */
    private boolean isGameProcess() {
        if (!TextUtils.isEmpty(ProcessUtils.getCurProcessName(AppContextHolder.getContext()))) {
            return ProcessUtils.getCurProcessName(AppContextHolder.getContext()).contains("miniapp");
        }

        return false;
    }

    public void init(Application application, RedPackageConfig redConfig) {
        if (sHasInit.get()) {
            return;
        }

        // Monitoring starts with whatever config was passed, null included, before any check.
        MonitorHelper.instance.init(redConfig);

        mRedConfig = redConfig;
        if (mRedConfig != null) {
            // Installed before the start event below is logged, even if init stops afterwards.
            AppLogManager.INSTANCE.setLogService(mRedConfig.getLogService());
        }
        // Without the partner SDK nothing further runs, not even the start event.
        boolean status = SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS;
        if(!status){
            Logger.e(TAG, "not found luckycat sdk");
            return;
        }

        AppLogManager.INSTANCE.onEventV3("pangrowth_red_package_init_start", null);
        if (redConfig == null) {
            Logger.e(TAG, "init--->redConfig == null");
            return;
        }

        // Both host services are required; if either is null, no wrapper, network or SDK setup
        // happens.
        if (mRedConfig.getCatFunction() == null || mRedConfig.getAccountService() == null) {
            Logger.e(TAG, "init--->AbsRedPackageCustomTaskFunc == null || loginService==null");
            return;
        }
        // Miniapp processes stop here, after the start event but before any setup.
        if (isGameProcess()) {
            return;
        }
        if (redConfig.isDebug()) {
            Logger.setLogLevel(android.util.Log.VERBOSE);
        }
        saveConfig(redConfig, application);
        //直播sdk里有了ttnet
        boolean isLiveStatusInclude = SDKIncludeUtils.getLiveStatus() == SDKIncludeStatus.INCLUDE_STATUS;
        if (!isLiveStatusInclude) { 
            InitTTNetHelper.initTtnet(application, application);
        }

        // Both wrappers must exist before composeToBConfig, which reads mLoginService and
        // mPackageFunction.
        initLoginService(redConfig.getAccountService());
        initRedPackageFunc(redConfig);

        LuckyCatToBConfig luckyCatToBConfig = composeToBConfig();
        // The composed config goes to LuckyCatToBSDK with the application; SecManager then
        // receives the app id, which is null if it was never set on the builder.
        LuckyCatToBSDK.init(application, luckyCatToBConfig);
        SecManager.init(application, redConfig.getmAppId());
        // Registers NewUserModeHandler with the JS bridge dispatcher under the name "newUserMode".
        JsBridgeDispatcher.instance.register(new JsMethodRegistry().register("newUserMode", new NewUserModeHandler(application)));

        AppLogManager.INSTANCE.onEventV3("pangrowth_red_package_init_end", null);
        // Reached only if every step above returned normally; an exception leaves the flag false.
        sHasInit.set(true);
    }

    /**
     * Besides the two wrappers, reads the debug flag from mRedConfig; every other part is a new
     * instance or one of the ADConfig and AppLogManager singletons.
     */
    private LuckyCatToBConfig composeToBConfig() {
        return new LuckyCatToBConfig.Builder().setAccountService(new AccountConfig(mLoginService))
                .setADConfig(ADConfig.INSTANCE)
                .setAppConfig(new AppConfig(mPackageFunction))
                .setAppLogConfig(AppLogManager.INSTANCE)
                .setAuthConfig(new AuthConfig())
                .setKeyConfig(new KeyConfig())
                .setNetworkConfig(new NetworkConfig())
                .setPermissionConfig(new PermissionConfig())
                .setRedDotConfig(new RedDotConfig())
                .setShareConfig(new ShareConfig())
                .setDebug(mRedConfig.isDebug())
                .build();
    }

    /**
     * Starts LuckyCatToBSDK with a config the caller built, skipping every check in init and
     * leaving the done flag unchanged.
     */
    public void initLuckycatToBSDK(Application app, LuckyCatToBConfig luckyCatToBConfig) {
        LuckyCatToBSDK.init(app, luckyCatToBConfig);
    }

    /**
     * account变化时，更新触点接口的userid
     */
    public void applyAccount(PangrowthAccount account) {
        Logger.d("updateAccount", "applyAccount");
        boolean status = SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS;
        if(!status){
            return;
        }
        Logger.d("updateAccount", "account:" + (account == null ? "null" : account.toString()));
        // A null account maps to -1, which isValidUserId rejects, so it clears the identity just
        // as a non-positive id does.
        final long userId;
        if (account == null) {
            userId = -1;
        } else {
            userId = account.getUserId();
        }

        // Runs in every process; for example, user 12345 adds external_uid "12345" to the header,
        // while -1 or 0 leaves the header unchanged.
        updateUidConfig(userId);

        AppContextHolder.getInstance().setUserId(userId);
        // The identity and the refresh are updated only when an Application is held and the
        // process is not a miniapp one; a null process name counts as the main process.
        String processName = AppContextHolder.getInstance().getApplication() == null ? null
                : ProcessUtils.getCurProcessName(AppContextHolder.getInstance().getApplication());
        if (AppContextHolder.getInstance().getApplication() != null &&
                (processName == null || !processName.contains("miniapp"))) {
            if (account != null) {
                // The encryption key depends on the host package name: one particular package gets
                // a different key from all others.
                String luckycatKey = "YOUR_LUCKYCAT_KEY";
               if (AppContextHolder.getInstance().getApplication().getPackageName().equals("com.bytedance.pogalin.empowerdemo")) { 
                    luckycatKey = "YOUR_DEMO_LUCKYCAT_KEY";
                }

                // Positive ids are encrypted as decimal text with the chosen key; zero or negative
                // ids clear the identity, and onAccountRefresh then receives false.
                if (getInstance().isValidUserId(userId)) {
                    AppContextHolder.setUserIdentity(CryptoHelper.encrypt(String.valueOf(userId), luckycatKey));
                } else {
                    AppContextHolder.setUserIdentity(null);
                }
                RedPackageSDK.onAccountRefresh(getInstance().isValidUserId(userId));
            } else {
                AppContextHolder.setUserIdentity(null);
                RedPackageSDK.onAccountRefresh(false);
            }
        }
        Logger.d("updateAccount", "id:" + AppContextHolder.getUserIdentity());
    }

    /**
     * Only positive ids reach AppLog.setHeaderInfo, as a one-entry map holding the id as a decimal
     * string; any exception is printed and swallowed, so the account update carries on.
     */
    protected void updateUidConfig(long userId) {
        if (getInstance().isValidUserId(userId)) {
            try {
                HashMap<String, Object> params = new HashMap<>();
                if (getInstance().isValidUserId(userId)) {
                    params.put("external_uid", String.valueOf(userId));
                }
                AppLog.setHeaderInfo(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRedPackageFunc(RedPackageConfig redConfig) {
        if (redConfig == null || redConfig.getCatFunction() == null) {
            mPackageFunction = new DefaultCustomFunc();
        } else {
            mPackageFunction = new CustomFuncWrapper(redConfig.getCatFunction());
        }
    }

    private void initLoginService(IAccountService loginService) {
        if (loginService != null) {
            mLoginService = new AccountServiceWrapper2(loginService);
        } else {
            mLoginService = new DefaultAccountService();
        }
    }

    /**
     * Positive ids only; 0 and -1 both mean no user.
     */
    public boolean isValidUserId(long userId) {
        return userId > 0;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that creation thread-safe.
     */
    static class InstanceHolder {
        private static final RedPackageManager INSTANCE = new RedPackageManager();
    }

    

}
