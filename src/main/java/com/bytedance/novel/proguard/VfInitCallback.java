/*
 * Receives TTVfSdk initialization results; success and fail are both empty, so the outcome is
 * ignored.
 */
package com.bytedance.novel.proguard;

import com.bykv.vk.openvk.TTVfSdk;

import app.dialog.Keep;

@Keep
public final class VfInitCallback implements TTVfSdk.InitCallback {
    public void success() {
    }

    public void fail(int code, String msg) {
    }
}
