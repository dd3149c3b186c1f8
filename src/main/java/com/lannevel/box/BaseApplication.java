package com.lannevel.box;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import app.dialog.ActivityStack;

/**
 * The application that the manifest names. It holds the process context for the static helpers
 * and starts the parts that the rest of the app expects to be running.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
