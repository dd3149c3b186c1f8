/*
 * Supplies the view for an end-of-chapter ad line backed by the DefaultAdManager component. Each
 * getChildren call polls one ad from that manager's end queue and returns its express view when
 * the ad is an ExpressAdHolder; in every other case it returns null.
 */
package com.bytedance.novel.proguard;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.dialog.ReaderClient;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class ExpressAdView extends BaseAdEndLine {
    public ExpressAdView(ReaderClient readerClient, int i) {
        super(readerClient, i);
        cdp.c(readerClient, "clientWrapper");
        setLineState(getClient().getComponent(DefaultAdManager.class));
    }

    @Override
    public View getChildren() {
        CachedAd cachedAd;
        AdManager adManager = getLineState();
        if (adManager == null) {
            return null;
        }
        // Polling consumes the ad even when it is not an ExpressAdHolder; such an ad is not shown
        // here and stays in the manager's shown list until it is trimmed.
        CachedAd pollEndAd = adManager.pollEndAd();
        if (!(pollEndAd instanceof ExpressAdHolder)) {
            cachedAd = null;
        } else {
            cachedAd = pollEndAd;
        }
        ExpressAdHolder expressAdHolder = (ExpressAdHolder) cachedAd;
        if (expressAdHolder != null) {
            TTNativeExpressAd nativeAd = expressAdHolder.getNativeAd();
            if (nativeAd != null) {
                return nativeAd.getExpressAdView();
            }
        }
        return null;
    }
}
