package com.bytedance.sdk.dp;

import android.content.Context;

/**
 * Stand-in for the content SDK's start interface (outside SDK): the members the plugin loader uses.
 */
public interface IDPSdk {

    void initDp(Context context, String configName, DPSdkConfig config);

    boolean isInitSuccess();
}
