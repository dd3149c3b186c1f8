/*
 * Sets up the ad aggregation layer. initialize creates or reuses one shared instance and runs init
 * with a Config; init registers activity lifecycle and package install or remove listeners, sets
 * up each ad network with its key, then loads remote ad configuration. On success, the config
 * callback records whether the download dialog is shown, finishes the deferred network setup for
 * the channels listed in isMarket, reports activation, preloads a video ad and may schedule one
 * delayed reload. Config can only be filled through Builder, whose build requires a base URL.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.base.AdConstant;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.utils.BroadcastPassedby;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.cwei.duodu.stub.UnionNetworkStandIn;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import app.dialog.ActivationReporter;
import app.dialog.ActivityCreateHandler;
import app.dialog.AdBuffCache;
import app.dialog.AdxConfigLoader;
import app.dialog.AdBuffRecycler;
import app.dialog.DownloadActivityGuard;
import app.dialog.SmbAdInitializer;

import java.util.HashMap;

/**
 * AdTool SDK 上下文
 */
public class AdUnionTool {

    /**
     * Starts empty rather than null so getAppId returns an empty string before init. It is
     * replaced by the config's map only when keys were set.
     */
    private HashMap<String, String> mAppKeys = new HashMap<>();
    /**
     * Together with the persisted LIQUID_AD_INIT_FIRST flag, this limits the delayed reload to one
     * per instance and one while that stored flag stays false.
     */
    private boolean isFirstRequest = true;
    private InstalledReceiver mInstallReceiver;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;
    private Config mConfig;
    /**
     * False until a config load succeeds. Every successful load, initial or delayed, overwrites
     * it.
     */
    private boolean isDownloadDialogShow;
    /**
     * Created once by initialize and never replaced. Each later initialize call re-runs init on
     * this same instance.
     */
    private static AdUnionTool mAdTool;

    /**
     * 可以使用单例获取 AdUnionTool 实例
     *
     * @return AdUnionTool
     */
    public static AdUnionTool getAdTool() {
        // The default Config has no context, so init logs a failure and returns early: the
        // instance exists but nothing is registered. A later initialize call with a real context
        // still sets up this same instance.
        if (mAdTool == null) {
            Config config = new Builder()
                    .setDebug(false)
                    .setChannel("base")//设置自己的渠道
                    .setBaseUrl("adserver.example")
                    .build();
            initialize(config, null);
        }
        return mAdTool;
    }

    private void init(Config config, AdxHelper.ConfigBack configBack) {
        // Stored before validation, so even a config rejected below replaces the previous one, and
        // getContext then returns null.
        mConfig = config;
        BLogger.setDebug(config.isDebug);
        if (mConfig == null || mConfig.context == null) {
            BLogger.e("UAD_LOG", "初始化聚合广告SDK失败", true);
            return;
        }
        BroadcastPassedby.enableImplicit(mConfig.context);
        registerActivityLifeCycle(mConfig.context, mConfig.isDebug);
        initReceiver(mConfig.context);
        // Without any setAppKey call, no network is set up and no activation report is sent, but
        // the remote config still loads.
        if (mConfig.appKeys != null) {
            mAppKeys = mConfig.appKeys;
            // A network whose key was never set receives null as its key.
            UnionNetworkStandIn.init("gdt", mConfig.context, mAppKeys.get("gdt"), mConfig.isDebug);
            SmbAdInitializer.init(mConfig.context, mAppKeys.get("smb"), mConfig.isDebug);
            UnionNetworkStandIn.init("ks", mConfig.context, mAppKeys.get("ks"), mConfig.isDebug);
            UnionNetworkStandIn.init("ssp", mConfig.context, mAppKeys.get("ssp"),  mConfig.isDebug);
            // For channels listed by isMarket, this network waits for the config result because
            // its init takes the isDnt flag. Other channels start it now with false.
            if(!isMarket())
                UnionNetworkStandIn.init("tt", mConfig.context, mAppKeys.get("tt"), mConfig.isDebug, false,config.unionCustomController);
        }
        AdxConfigLoader.load(mConfig.context, mConfig.baseUrl, mConfig.unionCustomController, mConfig.deviceId, mConfig.isDebug,
                mConfig.channel, mConfig.reportEngine, mConfig.multiProcess, new AdxHelper.ConfigBack() {
                    @Override
                    public void onSuccess(boolean isDnt, long rewardSlotId, long forcedSlotId) {
                        BLogger.d("UAD_LOG", "广告配置加载成功", true);
                        isDownloadDialogShow = isDnt;
                        // The caller hears of success before the deferred network init, the
                        // activation report and the preload run.
                        if(configBack != null) configBack.onSuccess(isDnt,rewardSlotId, forcedSlotId);
                        if (mConfig.appKeys != null){
                            // 市场渠道在配置加载完成后再初始化
                            if(isMarket())
                                UnionNetworkStandIn.init("tt", mConfig.context, mAppKeys.get("tt"), mConfig.isDebug, isDnt,config.unionCustomController);
                            ActivationReporter.report(mConfig.context, mConfig.isDebug, mConfig.channel);
                        }
                        BLogger.d("UAD_LOG", Thread.currentThread().getName() + "adConfig加载成功 开始缓存 isDnt:" + isDnt);
                        // Preloading starts only after a successful config load; the failure path
                        // preloads nothing.
                        getAdManager().preLoadWfVideoAd(2000L, null, true);
                        // Runs on every successful initial load, but reloadConfig schedules at
                        // most one delayed reload per instance.
                        reloadConfig(configBack);
                    }

                    @Override
                    public void onFailed() {
                        // On failure, market channels still get this network, with false as the
                        // dialog flag, the same value non-market channels used earlier.
                        if (mConfig.appKeys != null){
                            if(isMarket())
                                UnionNetworkStandIn.init("tt", mConfig.context, mAppKeys.get("tt"), mConfig.isDebug, false,config.unionCustomController);
                        }
                        if(configBack != null) configBack.onFailed();
                    }
                });
        // Logged once the load has been started, whatever its outcome; success or failure comes
        // only through the callback.
        BLogger.d("UAD_LOG", "初始化聚合广告SDK成功 debugMode = " + mConfig.isDebug, true);
    }

    /**
     * 注册安装广播
     */
    private void initReceiver(Context context) {
        if (context == null) {
            BLogger.e("UAD_LOG", "注册安装广播失败");
            return;
        }
        // The receiver is created and registered once per instance, so a second init with another
        // context does not register it there.
        if (mInstallReceiver == null) {
            BLogger.d("UAD_LOG", "注册安装广播");
            mInstallReceiver = new InstalledReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added and removed intents carry a package: data URI, so the filter needs
            // this scheme to match them.
            filter.addDataScheme("package");
            context.registerReceiver(mInstallReceiver, filter);
        }
    }

    /**
     * SDK初始化入口
     */
    public static void initialize(Config config, AdxHelper.ConfigBack configBack) {
        // Double-checked creation under the class lock lets concurrent first calls share one
        // instance. init runs on every call, so calling again re-initializes with the new config.
        if (mAdTool == null) {
            synchronized (AdUnionTool.class) {
                if (mAdTool == null) {
                    mAdTool = new AdUnionTool();
                }
            }
        }
        mAdTool.init(config, configBack);
    }

    /**
     * Filled only by Builder.build, since its private fields are reachable only from code inside
     * AdUnionTool.
     */
    public static class Config {
        private String baseUrl;
        private boolean isDebug;
        private String channel;
        private String deviceId;
        private UnionCustomController unionCustomController;
        private ReportEngine reportEngine;
        private Context context;
        private boolean multiProcess;
        private HashMap<String, String> appKeys;
        private boolean isPreloadByManual;
    }

    /**
     * 判断是否是大市场渠道
     */
    private boolean isMarket() {
        // Comparing the constant with equals means a null channel yields false. Of the six names,
        // reloadConfig checks only three.
        return "vivo".equals(mConfig.channel)
                || "oppo".equals(mConfig.channel)
                || "huawei".equals(mConfig.channel)
                || "xiaomi".equals(mConfig.channel)
                || "yingyongbao".equals(mConfig.channel)
                || "360".equals(mConfig.channel);
    }

    private void registerActivityLifeCycle(Context context, boolean debugMode) {
        // Only an Application context can register lifecycle callbacks. With any other context,
        // nothing is registered and no error is logged.
        if (context instanceof Application) {
            // The previous callbacks are unregistered first so repeated init calls do not stack
            // duplicate handlers.
            if (mLifecycleCallbacks != null) {
                ((Application) context).unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            }
            ((Application) context).registerActivityLifecycleCallbacks(mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ActivityCreateHandler.handle(activity, debugMode);
                    // When openCount has reached 2, the activity is finished instead of shown and
                    // the counter is reset. Such an activity is also not recorded as the current
                    // one.
                    if (activity instanceof TTDelegateActivity) {
                        if (DownloadActivityGuard.openCount >= 2) {
                            DownloadActivityGuard.openCount = 0;
                            activity.finish();
                            return;
                        }
                    }
                    // Recorded on both create and resume, so the stored activity follows whichever
                    // one returned to the foreground.
                    UnionActivityUtils.getInstance().setCurrentActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    UnionActivityUtils.getInstance().setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {


                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    private void reloadConfig(AdxHelper.ConfigBack configBack) {
        // Reads state through AdTool rather than this instance. The stored flag defaults to true,
        // so a run with no saved value counts as first.
        boolean isFirst = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getBoolean(AdConstant.LIQUID_AD_INIT_FIRST, true);
        String channelName = AdTool.getAdTool().getChannel();
        boolean isNeedClose = AdTool.getAdTool().getAdxManager().isNeed_close();
        boolean retryConfig = AdTool.getAdTool().getAdxManager().isRetryConfig();
        // A value of 0 becomes 180 * 1000 = 180000 ms, three minutes. Any other value is passed to
        // postDelayed as given, in milliseconds.
        int configDelayTime = AdTool.getAdTool().getAdxManager().getConfigDelayTime() == 0 ? 180 * 1000 : AdTool.getAdTool().getAdxManager().getConfigDelayTime();
        BLogger.d("UAD_LOG", "channelName=" + channelName + " isFirst=" + isFirst + " isNeedClose=" + isNeedClose);
        // && binds tighter than ||, so the inner test is (channel is one of the three names and
        // isNeedClose) or retryConfig. For example, retryConfig true schedules the reload on any
        // channel, while isNeedClose alone does so only for those three.
        if (isFirstRequest && isFirst) {
            if (("vivo".equals(channelName)
                    || "huawei".equals(channelName)
                    || "oppo".equals(channelName)) && isNeedClose || retryConfig) {
                isFirstRequest = false;
                // Persisted before the reload runs, so the reload is not scheduled again after a
                // restart, even if this one never fires.
                SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putBoolean(AdConstant.LIQUID_AD_INIT_FIRST, false);
                // Posted to the main looper, so the reload call and the recycle run on the main
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BLogger.d("UAD_LOG", "市场渠道3分钟后重新加载配置 = ");
                        AdxHelper.loadAdConfig(new AdxHelper.ConfigBack() {
                            @Override
                            public void onSuccess(boolean isDnt, long rewardSlotId, long forcedSlotId) {
                                // A delayed success updates the dialog flag and calls the caller's
                                // success again, without re-running preload, network init or
                                // activation; failures are ignored.
                                isDownloadDialogShow = isDnt;
                                if (configBack != null)
                                    configBack.onSuccess(isDnt, rewardSlotId, forcedSlotId);
                            }
                            @Override
                            public void onFailed() {
                            }
                        });
                        // Runs right after loadAdConfig is called, without waiting for its result.
                        AdBuffRecycler.recycle();
                    }
                }, configDelayTime);
            }
        }
    }

    public AdBuffCache getAdManager() {
        return AdBuffCache.getInstance();
    }

    /**
     * 获取 appId
     *
     * @param adId 平台标识
     * @return appId
     */
    public String getAppId(String adId) {
        // An unknown platform gives an empty string. Null comes back only if a null key was stored
        // for that platform.
        if (mAppKeys != null && mAppKeys.containsKey(adId)) {
            return mAppKeys.get(adId);
        }
        return "";
    }

    public Context getContext() {
        // Null before any init with a context, and after an init whose config had no context.
        if (mConfig != null && mConfig.context != null) {
            return mConfig.context;
        }
        return null;
    }

    public boolean isDownloadDialogShow() {
        return isDownloadDialogShow;
    }

    public boolean isPreloadByManual() {
        // False before any init.
        return mConfig != null ? mConfig.isPreloadByManual : false;
    }


    public static class Builder {
        private String baseUrl;
        private boolean isDebug;
        private String channel;
        private String deviceId;
        private UnionCustomController unionCustomController;
        private ReportEngine reportEngine;
        private Context context;
        private boolean multiProcess;
        private HashMap<String, String> appKeys;
        private boolean isPreloadByManual;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setUnionCustomController(UnionCustomController unionCustomController) {
            this.unionCustomController = unionCustomController;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setReportEngine(ReportEngine reportEngine) {
            this.reportEngine = reportEngine;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 设置是否支持多进程
         *
         * @param multiProcess 是否支持多进程
         * @return Builder
         */
        public Builder supportMultiProcess(boolean multiProcess) {
            this.multiProcess = multiProcess;
            return this;
        }

        /**
         * 设置自己各平台的AppKey
         *
         * @param adId   平台标识
         * @param appKey 平台AppKey
         * @return Builder
         */
        public Builder setAppKey(String adId, String appKey) {
            // The map is created on the first key. Without any call, Config.appKeys stays null,
            // which makes init skip network setup.
            if (appKeys == null) {
                appKeys = new HashMap<>();
            }
            // A repeated platform id overwrites its earlier key.
            appKeys.put(adId, appKey);
            return this;
        }

        public Builder setPreloadByManual(boolean preloadByManual) {
            isPreloadByManual = preloadByManual;
            return this;
        }


        public Config build() {
            Config config = new Config();
            config.isDebug = isDebug;
            config.channel = channel;
            config.context = context;
            config.reportEngine = reportEngine;
            config.multiProcess = multiProcess;
            // The builder's map is handed over, not copied, so setAppKey calls on the same builder
            // after build also change the built config.
            config.appKeys = appKeys;
            config.deviceId = deviceId;
            config.baseUrl = baseUrl;
            config.isPreloadByManual = isPreloadByManual;
            config.unionCustomController = unionCustomController;
            // A missing device id is only logged; build still returns the config.
            if (TextUtils.isEmpty(deviceId)) {
                BLogger.e("LAD_UAD", "deviceId不能为空,请通过setDeviceId设置");
            }
            // A null or empty base URL is the only input that makes build throw.
            if (TextUtils.isEmpty(baseUrl)) {
                throw new NullPointerException("baseUrl 不能为空");
            }
            return config;
        }
    }
}
