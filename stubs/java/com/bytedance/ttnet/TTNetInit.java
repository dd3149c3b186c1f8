package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/**
 * Stand-in for TTNet's start (the network stack itself is not rebuilt): keeps the host's
 * dependency and hooks and tells the api hook that TTNet tried to start.
 */
public class TTNetInit {

    private static ITTNetDepend depend;
    private static NetworkParams.ApiProcessHook<?> apiHook;

    public static void setTTNetDepend(ITTNetDepend ttNetDepend) {
        depend = ttNetDepend;
    }

    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook<?> hook,
                                    NetworkParams.MonitorProcessHook<?> monitorHook, Object commonDepend, boolean isMainProcess) {
        apiHook = hook;
        hook.onTryInit();
    }
}
