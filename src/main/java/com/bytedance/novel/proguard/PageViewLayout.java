/*
 * A page view that at construction adds a FrameLayout filling its whole area and keeps it as
 * topView. The shorter constructors delegate to the three-argument one, which passes only the
 * context to the superclass.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dialog.Keep;

import app.dialog.cdp;

@Keep
public final class PageViewLayout extends PageView {

    private final String tag = "NovelSdk.PageViewLayoutPlus";

    private FrameLayout topView;

    public PageViewLayout(Context context) {
        this(context, null);
        cdp.c(context, "context");
    }

    public final String getLayoutTag() {
        return this.tag;
    }

    public final FrameLayout getTopView() {
        return this.topView;
    }

    /**
     * Replaces only the field; the frame added at construction stays in the layout.
     */
    public final void setTopView(FrameLayout frameLayout) {
        cdp.c(frameLayout, "<set-?>");
        this.topView = frameLayout;
    }

    public PageViewLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        cdp.c(context, "context");
    }

    public PageViewLayout(Context context, AttributeSet attributeSet, int i) {
        super(context);
        cdp.c(context, "context");
        // -1 is MATCH_PARENT for width and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.topView = new FrameLayout(context);
        addView(this.topView, layoutParams);
    }
}
