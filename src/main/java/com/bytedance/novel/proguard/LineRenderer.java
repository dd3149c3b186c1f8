/*
 * Callback that draws the selection marking for one line onto a canvas.
 */
package com.bytedance.novel.proguard;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface LineRenderer {
    /**
     * 绘制选中项
     */
    void drawMarking(Canvas canvas, LineInfo lineInfo, Page page, Paint mDrawPaint);
}
