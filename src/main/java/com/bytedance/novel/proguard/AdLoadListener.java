/*
 * Callback pair receiving either an error code and message, or loaded ad data.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public interface AdLoadListener {
    void onAdError(int i, String str);

    void onAdLoaded(NovelAdData novelAdData);
}
