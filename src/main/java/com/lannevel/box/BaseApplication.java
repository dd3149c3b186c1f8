package com.lannevel.box;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;

import app.dialog.ActivityStack;
import app.dialog.AdManager;
import app.dialog.NovelConfig;
import app.dialog.NovelFacade;
import app.dialog.PangolinDocker;

import com.bytedance.novel.proguard.NovelInitializer;
import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.cwei.duodu.stub.RedLoginStandIn;

import app.dialog.RemoteConfig;
import app.dialog.ChannelUtil;

import com.lannevel.adx.sdk.tracker.CoreReportEngine;
import com.lannevel.adx.sdk.tracker.report.core.AdBoxTracker;
import com.lannevel.stat.boxtracker.core.BoxTracker;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.callback.SimpleCallBack;
import com.melneza.retrofithttp.exception.ApiException;
import com.lannevel.union.sdk.AdUnionTool;

import cn.zenbedex.android.shell.FMAgent;

/**
 * The application that the manifest names. It holds the process context for the static helpers
 * and starts the parts that the rest of the app expects to be running.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static HttpProxyCacheServer proxy;
    /**
     * The app's id at the red-packet SDK's server.
     */
    private static final String PANGROWTH_APP_ID = "5001";
    /**
     * Where the stat trackers (the app's BoxTracker and the ad SDK's AdBoxTracker) upload their
     * events.
     */
    private static final String STAT_URL = "https://stat.example/boxtracker/report";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ad SDK: the union networks and the ad exchange, whose config comes from its server
        // and names the host's reward-video slots (AdManager); its events go to its log store
        // (CoreReportEngine), and its tracker's uploads to the stat server.
        AdUnionTool.initialize(new AdUnionTool.Builder().setContext(this).setChannel(ChannelUtil.getChannel(this))
                .setBaseUrl("ads.example").setReportEngine(new CoreReportEngine(this, false, ChannelUtil.getChannel(this))).build(),
                AdManager.getInstance());
        AdBoxTracker.initialize(this, BaseApplication::uploadStat, false);
        AdBoxTracker.setUploadPolicy(AdBoxTracker.UploadPolicy.UPLOAD_POLICY_INTERVAL);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // The stat tracker: page changes and events, uploaded to the stat server on its timer.
        BoxTracker.init(this, BaseApplication::uploadStat, false);
        BoxTracker.setUploadPolicy(BoxTracker.UploadPolicy.UPLOAD_POLICY_INTERVAL);
        // The device-id shell: it collects the device's ids (FMAgent.onEvent gives them).
        FMAgent.initWithOptions(this, null, null);
        // The novel SDK: the app's docker and config; the SDK's default services come first, its
        // config store needs them.
        new NovelInitializer().onSDKInit();
        NovelFacade.INSTANCE.init(new PangolinDocker(new NovelConfig.Builder()
                .withAppName("duodu").withChannel("duodu").withAppVersion("1.0").withVersionCode(1)
                .withAppId("1001").withSiteId("1001").withPreAdCodeId("").withEndAdCodeId("")
                .withBannerAdCodeId("1001-banner").build()), this);
        // The server's settings and the red-packet SDK (the new-user red packet, task progress).
        RemoteConfig.requestConfig();
        RemoteConfig.requestBehaviorsConfig(null);
        // The content SDK starts through its plugin loader, with the ids of its config file in
        // assets; its listener hears whether the plugin fetch served the SDK's plugin and it started.
        PangrowthSDK.initEmpower(new PangrowthConfig.Builder().appId(PANGROWTH_APP_ID).initMicroGame(false)
                .videoConfig(new VideoConfig.Builder().configName("dp_config.json")
                        .initListener(success -> Log.i("BaseApplication", "content SDK started: " + success)).build())
                .redConfig(new RedConfig.Builder().redPackageFunction(new AbsRedPackageFunc() {
                }).accountService(new RedLoginStandIn()).build()).build(), this);
    }

    private static void uploadStat(String data) {
        RetrofitHttpManager.post(STAT_URL).params("data", data).execute(new SimpleCallBack() {
            public void onSuccess(Object response) {
            }

            public void onError(ApiException e) {
            }
        });
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The host's context; the app is its own host.
     */
    public static Context getHostContext() {
        return instance;
    }

    /**
     * The video cache proxy, made on first use.
     */
    public static synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(instance);
        }
        return proxy;
    }
}
