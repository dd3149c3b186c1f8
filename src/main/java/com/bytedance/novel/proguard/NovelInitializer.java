package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * The SDK's own init step, run by ModuleLoader.initSdkModules before the modules: it registers
 * the default BUSINESS and SETTING services unless the host registered its own first.
 */
@Keep
public class NovelInitializer {

    public void onSDKInit() {
        if (!ServiceRegistry.isRegistered("BUSINESS")) {
            ServiceRegistry.register(new BusinessService());
        }
        if (!ServiceRegistry.isRegistered("SETTING")) {
            ServiceRegistry.register(new SettingConfig());
        }
    }
}
