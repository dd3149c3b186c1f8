package com.bytedance.novel.proguard;

import android.graphics.PointF;

/**
 * Where the reader menu was asked for: the pager and the touch point on it (null: the pager's
 * pivot).
 */
public class Selection {
    private final FramePager pager;
    private PointF point;

    public Selection(FramePager pager) {
        this.pager = pager;
    }

    public FramePager getPager() {
        return pager;
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }
}
