/*
 * Supplies the view for an end-of-chapter ad line backed by the NovelAdManager component. Each
 * getChildren call polls one ad from the end queue and returns its express view only when the ad
 * is an NtExpressAdHolder; otherwise it returns null.
 */
package com.bytedance.novel.proguard;

import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;

import app.dialog.ReaderClient;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class NtExpressAdView extends BaseAdEndLine {
    public NtExpressAdView(ReaderClient readerClient, int i) {
        super(readerClient, i);
        cdp.c(readerClient, "clientWrapper");
        setLineState(getClient().getComponent(NovelAdManager.class));
    }

    @Override
    public View getChildren() {
        View view;
        CachedAd cachedAd;
        AdManager adManager = getLineState();
        if (adManager == null) {
            return null;
        }
        // An ad of another holder type is still removed from the queue by this poll and is not
        // shown.
        CachedAd pollEndAd = adManager.pollEndAd();
        if (!(pollEndAd instanceof NtExpressAdHolder)) {
            cachedAd = null;
        } else {
            cachedAd = pollEndAd;
        }
        NtExpressAdHolder ntExpressAdHolder = (NtExpressAdHolder) cachedAd;
        if (ntExpressAdHolder == null) {
            return null;
        }
        TTNtExpressObject ntAd = ntExpressAdHolder.getNtAd();
        if (ntAd == null) {
            view = null;
        } else {
            view = ntAd.getExpressNtView();
        }
        return view;
    }
}
