package com.lannevel.union.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.joor.Reflect;

public class BroadcastPassedby {

    /**
     * From API 26 on, swaps the instance inside ActivityManager's IActivityManagerSingleton for a
     * proxy. Every broadcast sent through it from this process then carries
     * FLAG_RECEIVER_INCLUDE_BACKGROUND. If reflection fails, the stack trace is printed and the
     * original instance stays.
     */
    public static void enableImplicit(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        try {
            final ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            final Object activityManagerService = Reflect.on(activityManager).call("getService")
                    .get();
            // The proxy implements every interface of the service object, so callers that cast to
            // the service interface keep working.
            Object serviceProxy = Proxy.newProxyInstance(activityManagerService.getClass()
                    .getClassLoader(), activityManagerService.getClass().getInterfaces(),
                    new ActivityManagerHandler(activityManagerService));
            Reflect.on(activityManager)
                    .field("IActivityManagerSingleton")
                    .set("mInstance", serviceProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ActivityManagerHandler implements InvocationHandler {
        private Object mActivityManager;

        public ActivityManagerHandler(Object activityManagerService) {
            mActivityManager = activityManagerService;
        }

        @Override
        public Object invoke(Object object, Method method, Object[] args)
                throws IllegalAccessException, InvocationTargetException {
            // Only broadcastIntent is altered, and its Intent arguments are changed in place. The
            // flag is read by reflection on each call. All other methods pass through unchanged.
            if (method.getName().equals("broadcastIntent")) {
                for (Object arg : args) {
                    if ((arg == null) || !(arg instanceof Intent)) {
                        continue;
                    }
                    Intent intent = (Intent) arg;
                    intent.setFlags(intent.getFlags()
                            | (Integer) Reflect
                            .on(Intent.class)
                            .field("FLAG_RECEIVER_INCLUDE_BACKGROUND")
                            .get());
                }
            }
            return method.invoke(mActivityManager, args);
        }
    }

}
