package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * Told when the reader pages start to scroll while a cover is shown.
 */
@Keep
public interface ReadyCallback {

    void onPageScroll();
}
