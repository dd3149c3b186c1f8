/*
 * Receives the result of TTAdSdk initialization; success and fail are both empty, so the outcome
 * is ignored.
 */
package com.bytedance.novel.proguard;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.dialog.Keep;

@Keep
public final class AdInitCallback implements TTAdSdk.InitCallback {

    @Override
    public void success() {
    }

    @Override
    public void fail(int code, String msg) {
    }
}
