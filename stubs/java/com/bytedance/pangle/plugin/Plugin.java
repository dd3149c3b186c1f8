package com.bytedance.pangle.plugin;

/**
 * Stand-in for a Pangle plugin (outside host framework): its version and class loader.
 */
public class Plugin {

    public ClassLoader mClassLoader;
    private int mVersion;

    public Plugin(int version, ClassLoader classLoader) {
        mVersion = version;
        mClassLoader = classLoader;
    }

    public int getVersion() {
        return mVersion;
    }
}
