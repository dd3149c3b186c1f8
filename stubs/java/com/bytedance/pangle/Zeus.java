package com.bytedance.pangle;

import com.bytedance.pangle.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Pangle "Zeus" plugin host framework (outside host program): it keeps the plugins
 * that the ad SDK's plugin fetch installs (com.bytedance.sdk.dp.ad.AdManagerAdpater), by package.
 */
public class Zeus {

    private static final Map<String, Plugin> sPlugins = new HashMap<>();

    public static synchronized void install(String packageName, Plugin plugin) {
        sPlugins.put(packageName, plugin);
    }

    public static synchronized boolean isPluginInstalled(String packageName) {
        return sPlugins.containsKey(packageName);
    }

    public static synchronized Plugin getPlugin(String packageName) {
        return sPlugins.get(packageName);
    }
}
