package com.lannevel.box;

import android.app.Application;
import android.content.Context;

import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.cwei.duodu.stub.RedLoginStandIn;

import app.dialog.ActivityStack;
import app.dialog.RemoteConfig;

/**
 * The application that the manifest names. It holds the process context for the static helpers
 * and starts the parts that the rest of the app expects to be running.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /**
     * The app's id at the red-packet SDK's server.
     */
    private static final String PANGROWTH_APP_ID = "5001";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // The server's settings and the red-packet SDK (the new-user red packet, task progress).
        RemoteConfig.requestConfig();
        RemoteConfig.requestBehaviorsConfig(null);
        PangrowthSDK.initEmpower(new PangrowthConfig.Builder().appId(PANGROWTH_APP_ID).initMicroGame(false).initDpSDK(false)
                .redConfig(new RedConfig.Builder().redPackageFunction(new AbsRedPackageFunc() {
                }).accountService(new RedLoginStandIn()).build()).build(), this);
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
