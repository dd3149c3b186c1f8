// PENDING placeholder, not a stand-in: it lets the novel SDK start (PangolinDocker, NovelFacade)
// build before the real file joins the build. Delete this file when
// src/main/java/com/bytedance/novel/proguard/NovelModuleInit.java leaves build/not-built.txt:
// it needs the reader's ad plugins (issue READER-ADS: DrawPluginFactory, ExpressPluginFactory,
// SatiPageInterceptor, the SDK configs TTAdConfig/TTVfConfig; READER: PageDataFilter). Its module only
// starts the channel's A/B test, as the real one does after its ad set-up.
package com.bytedance.novel.proguard;

import app.dialog.ModuleHost;
import app.dialog.NovelModule;

public final class NovelModuleInit extends NovelModule {
    @Override
    public void onNovelModuleCreate(ModuleHost moduleHost) {
        ChannelInitializer.INSTANCE.init();
    }

    @Override
    public void onSDKInit() {
        ChannelInitializer.INSTANCE.init();
    }
}
