package com.bytedance.sdk.dp.ad;

import android.os.Bundle;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;

/**
 * Stand-in for the content SDK's bridge to the ad SDK's plugin fetch (outside SDK). Nothing is
 * downloaded: an installed plugin answers 1000 with its class loader, any other 1001.
 */
public class AdManagerAdpater {

    public void register(IPluginListener listener) {
        Plugin plugin = Zeus.getPlugin(listener.packageName());
        if (plugin != null) {
            listener.onPluginListener(1000, plugin.mClassLoader, null, null);
        } else {
            Bundle extras = new Bundle();
            extras.putInt("code", 404);
            listener.onPluginListener(1001, null, null, extras);
        }
    }
}
