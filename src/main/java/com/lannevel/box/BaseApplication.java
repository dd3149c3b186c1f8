package com.lannevel.box;

import android.app.Application;
import android.content.Context;

import app.dialog.ActivityStack;
import app.dialog.ChannelUtil;
import app.dialog.EventTracker;

import com.lannevel.union.sdk.AdUnionTool;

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
        // The ad SDK: the union networks and the ad exchange, whose config comes from its server.
        AdUnionTool.initialize(new AdUnionTool.Builder().setContext(this).setChannel(ChannelUtil.getChannel(this))
                .setBaseUrl("ads.example").setReportEngine(EventTracker::track).build(), null);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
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
