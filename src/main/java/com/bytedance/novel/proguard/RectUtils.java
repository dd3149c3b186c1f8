package com.bytedance.novel.proguard;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public final class RectUtils {
    private RectUtils() {
    }

    /**
     * True when the two rectangles overlap; a null rectangle overlaps nothing.
     */
    public static boolean intersects(RectF a, RectF b) {
        if (a == null || b == null) {
            return false;
        }
        return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
