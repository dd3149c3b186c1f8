package com.lannevel.box;

import android.app.Application;
import android.content.Context;

import app.dialog.ActivityStack;
import app.dialog.NovelConfig;
import app.dialog.NovelFacade;
import app.dialog.PangolinDocker;

import com.bytedance.novel.proguard.NovelInitializer;

/**
 * The application that the manifest names. It holds the process context for the static helpers
 * and starts the parts that the rest of the app expects to be running.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // The novel SDK: the app's docker and config; the SDK's default services come first, its
        // config store needs them.
        new NovelInitializer().onSDKInit();
        NovelFacade.INSTANCE.init(new PangolinDocker(new NovelConfig.Builder()
                .withAppName("duodu").withChannel("duodu").withAppVersion("1.0").withVersionCode(1)
                .withAppId("1001").withSiteId("1001").withPreAdCodeId("").withEndAdCodeId("")
                .withBannerAdCodeId("").build()), this);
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
}
