/*
 * Declares abstract callbacks for show, hide, scroll, warning and error events; a subclass must
 * implement all five.
 */
package com.bytedance.novel.proguard;

import android.view.View;

import app.dialog.Keep;

@Keep
public abstract class ReaderViewListener {
    public abstract void onError(int i, String str);

    public abstract void onHide();

    public abstract void onScroll(View view, float f, float f2);

    public abstract void onShow();

    public abstract void onWarning(int i, String str);
}
