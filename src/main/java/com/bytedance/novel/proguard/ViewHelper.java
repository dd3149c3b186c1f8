package com.bytedance.novel.proguard;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Measuring and placing the views that page lines show.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * Measures the view at the width of its parent (or the screen) with an unbounded height.
     */
    public static void measure(View view) {
        if (view == null) {
            return;
        }
        int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Puts the view into the container at the given bounds, moving it from any other parent.
     */
    public static void attach(FrameLayout container, View view, RectF bounds) {
        if (container == null || view == null) {
            return;
        }
        int width = bounds != null && bounds.width() > 0 ? (int) bounds.width() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = bounds != null && bounds.height() > 0 ? (int) bounds.height() : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (bounds != null) {
            params.leftMargin = (int) bounds.left;
            params.topMargin = (int) bounds.top;
        }
        if (view.getParent() != container) {
            RectUtils.removeFromParent(view);
            container.addView(view, params);
        } else {
            view.setLayoutParams(params);
        }
    }
}
