/*
 * Wraps one native express ad as a CachedAd for the end-ad queues; destroy forwards to the wrapped
 * ad.
 */
package com.bytedance.novel.proguard;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class ExpressAdHolder extends CachedAd {
    private final TTNativeExpressAd nativeAd;

    public ExpressAdHolder(TTNativeExpressAd tTNativeExpressAd) {
        cdp.c(tTNativeExpressAd, "ad");
        this.nativeAd = tTNativeExpressAd;
    }

    public final TTNativeExpressAd getNativeAd() {
        return this.nativeAd;
    }

    /**
     * Called by AdManager when the ad drops out of its shown list or when the manager is
     * destroyed.
     */
    @Override
    public void destroy() {
        this.nativeAd.destroy();
    }
}
