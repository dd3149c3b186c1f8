package com.bytedance.sdk.dp.ad;

import android.content.res.Resources;
import android.os.Bundle;

/**
 * Stand-in for the content SDK's plugin listener (outside SDK): names the plugin and hears its load.
 */
public interface IPluginListener {

    String packageName();

    Bundle config();

    void onPluginListener(int code, ClassLoader classLoader, Resources resources, Bundle extras);
}
