package com.bytedance.pangle.plugin;

/**
 * Stand-in for a Pangle plugin (outside host framework): its version and class loader.
 */
public class Plugin {

    public ClassLoader mClassLoader;
    private int mVersion;

    public int getVersion() {
        return mVersion;
    }
}
