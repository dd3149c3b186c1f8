package com.bytedance.pangle;

import com.bytedance.pangle.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Pangle "Zeus" plugin host framework (outside host program). It loads nothing:
 * no plugin is ever installed here.
 */
public class Zeus {

    private static final Map<String, Plugin> sPlugins = new HashMap<>();

    public static boolean isPluginInstalled(String packageName) {
        return sPlugins.containsKey(packageName);
    }

    public static Plugin getPlugin(String packageName) {
        return sPlugins.get(packageName);
    }
}
