/*
 * Hooks the novel module into the host's lifecycle callbacks; the real setup happens in onSDKInit.
 * That method uses AdUtils to probe for TTVfConfig and then takes one of two parallel branches:
 * the TTVfSdk branch registers DrawPluginFactory, and the TTAdSdk branch registers
 * ExpressPluginFactory. In either branch, the ad SDK is initialized only when the app info asks
 * for the inner ad SDK and supplies a non-empty site id; the PageDataFilter registration happens
 * regardless. Both branches finish by registering SatiPageInterceptor and running
 * ChannelInitializer, which onNovelModuleCreate also runs.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.dialog.NovelModule;
import app.dialog.ModuleHost;
import app.dialog.NovelDocker;
import app.dialog.ExpressPluginFactory;
import app.dialog.DrawPluginFactory;
import app.dialog.Keep;
import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;

@Keep
public final class NovelModuleInit extends NovelModule {
    /**
     * Companion has no members; its public constructor taking a DefaultConstructorMarker only
     * delegates to the private one.
     */
    public static final Companion companion = new Companion(null);

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onNovelModuleCreate(ModuleHost moduleHost) {
        ChannelInitializer.INSTANCE.init();
    }

    @Override
    public void onNovelModuleOpen(Context context, Uri uri, Bundle bundle) {
        super.onNovelModuleOpen(context, uri, bundle);
    }

    @Override
    public void onSDKInit() {
        super.onSDKInit();
        // The branch depends only on whether TTVfConfig loads, not on the app info flags checked
        // inside it.
        if (AdUtils.isAdSdkAvailable()) {
            NovelDocker it = NovelDocker.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(it, "Docker.getInstance()");
            if (it.getAppInfo().getInitInnerOpenAdSdk()) {
                NovelDocker it2 = NovelDocker.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(it2, "Docker.getInstance()");
                // Without a site id, the SDK init is skipped, but the registrations after this
                // block still run.
                if (!TextUtils.isEmpty(it2.getAppInfo().getSiteId())) {
                    TTVfConfig.Builder appId = new TTVfConfig.Builder().appId(NovelDocker.getInstance().getAppInfo().getSiteId());
                    NovelDocker it3 = NovelDocker.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(it3, "Docker.getInstance()");
                    // This chain sets the same options as the TTAdConfig chain below, so a change
                    // to one should be mirrored in the other.
                    TTVfConfig config = appId.useTextureView(true).appName(it3.getAppInfo().getAppName()).titleBarTheme(1).allowShowNotify(true).debug(false).directDownloadNetworkType(4, 3).needClearTaskReset().build();
                    // VfInitCallback ignores both results, so a failed init goes unreported here.
                    TTVfSdk.init(NovelDocker.getInstance().appContext, config, new VfInitCallback());
                }
            }
            // Both branches register the same filter class; only the plugin factory differs
            // between them.
            ClassRegistry.register(ItemFilter.class, PageDataFilter.class);
            FlowRegistry.register(new DrawPluginFactory());
        } else {
            NovelDocker it4 = NovelDocker.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(it4, "Docker.getInstance()");
            if (it4.getAppInfo().getInitInnerOpenAdSdk()) {
                NovelDocker it5 = NovelDocker.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(it5, "Docker.getInstance()");
                if (!TextUtils.isEmpty(it5.getAppInfo().getSiteId())) {
                    TTAdConfig.Builder appId2 = new TTAdConfig.Builder().appId(NovelDocker.getInstance().getAppInfo().getSiteId());
                    NovelDocker it6 = NovelDocker.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(it6, "Docker.getInstance()");
                    TTAdConfig config2 = appId2.useTextureView(true).appName(it6.getAppInfo().getAppName()).titleBarTheme(1).allowShowNotify(true).debug(false).directDownloadNetworkType(4, 3).needClearTaskReset().build();
                    TTAdSdk.init(NovelDocker.getInstance().appContext, config2, new AdInitCallback());
                }
            }
            ClassRegistry.register(ItemFilter.class, PageDataFilter.class);
            FlowRegistry.register(new ExpressPluginFactory());
        }
        // These two steps run after either branch.
        FlowRegistry.register(new SatiPageInterceptor());
        ChannelInitializer.INSTANCE.init();
    }
}
