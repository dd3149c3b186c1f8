/*
 * Wraps one native express object as a CachedAd for the end-ad queues; destroy forwards to that
 * object.
 */
package com.bytedance.novel.proguard;

import com.bykv.vk.openvk.TTNtExpressObject;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class NtExpressAdHolder extends CachedAd {
    private final TTNtExpressObject ntAd;

    public NtExpressAdHolder(TTNtExpressObject tTNtExpressObject) {
        cdp.c(tTNtExpressObject, "ad");
        this.ntAd = tTNtExpressObject;
    }

    public final TTNtExpressObject getNtAd() {
        return this.ntAd;
    }

    @Override
    public void destroy() {
        this.ntAd.destroy();
    }
}
