package com.bytedance.sdk.dp.sdk_init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPSdk;
import com.bytedance.sdk.dp.plugin.DPSdkPluginHelper;

/**
 * Stand-in for the content SDK plugin's entry class (outside SDK), which the plugin loader loads by
 * name through the plugin's class loader: it starts with the app and site ids of the host's config
 * file, read as the loader's helper reads them, and tells the config's listener whether both were
 * there.
 */
public final class DPSdkImpl implements IDPSdk {

    private static final DPSdkImpl INSTANCE = new DPSdkImpl();
    private boolean initSuccess;

    public static DPSdkImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initDp(Context context, String configName, DPSdkConfig config) {
        DPSdkPluginHelper.initId(context, configName);
        initSuccess = !TextUtils.isEmpty(DPSdkPluginHelper.sInitAppId) && !TextUtils.isEmpty(DPSdkPluginHelper.sInitSiteId);
        if (config.getInitListener() != null) {
            config.getInitListener().onInitComplete(initSuccess);
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
