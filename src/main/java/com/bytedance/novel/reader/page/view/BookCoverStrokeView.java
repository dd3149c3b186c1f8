/*
 * Draws a thin outline frame inset from the view's edges: 50dp from the top, 16dp from each side
 * and 32dp from the bottom, with 12dp corner arcs and a 0.8dp stroke. The frame is recomputed from
 * the current width and height on every draw, reusing one Paint and one RectF. Its color starts
 * from a resource color and can be changed with setStrokeColor, which triggers a redraw.
 */
package com.bytedance.novel.reader.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.ScreenUtils;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class BookCoverStrokeView extends View {
    private Paint paint = new Paint();
    private RectF rectF = new RectF();
    private int strokeColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.reader_cover_stroke_white);

    public final Paint getPaint() {
        return this.paint;
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final RectF getRectF() {
        return this.rectF;
    }

    public final void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public BookCoverStrokeView(Context context) {
        this(context, null);
    }

    public BookCoverStrokeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
        cdp.c(context, "context");
    }

    public BookCoverStrokeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        cdp.c(context, "context");
    }

    /** Draws a frame with rounded corners inset from the view's edges. */
    @Override
    protected void onDraw(Canvas canvas) {
        cdp.c(canvas, "canvas");
        super.onDraw(canvas);
        // All measures are converted from dp to whole pixels on each draw, so they follow the
        // view's current density.
        int strokeWidth = ScreenUtils.INSTANCE.dpToPx(getContext(), 0.8f);
        int topMargin = ScreenUtils.INSTANCE.dpToPx(getContext(), 50.0f);
        int leftMargin = ScreenUtils.INSTANCE.dpToPx(getContext(), 16.0f);
        int rightMargin = ScreenUtils.INSTANCE.dpToPx(getContext(), 16.0f);
        int bottomMargin = ScreenUtils.INSTANCE.dpToPx(getContext(), 32.0f);
        int radius = ScreenUtils.INSTANCE.dpToPx(getContext(), 12.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.strokeColor);
        this.paint.setStrokeWidth((float) strokeWidth);
        this.paint.setAntiAlias(true);
        int width = getWidth();
        int height = getHeight();
        float top = (float) topMargin;
        // Each corner arc is a quarter circle centred on the point where the two straight edges
        // would meet. Sweep angles start at 3 o'clock and run clockwise, so 0 to 90 is the quarter
        // facing into the frame. The arc joins the top line's start to the left line's start and
        // curves inward.
        this.rectF.set((float) (leftMargin - radius), top - ((float) radius), (float) (leftMargin + radius), top + ((float) radius));
        canvas.drawArc(this.rectF, 0.0f, 90.0f, false, this.paint);
        // The right corners use the same square mirrored about the right inset, centred at x =
        // width - rightMargin.
        this.rectF.set((float) (width - (radius + rightMargin)), top - ((float) radius), (float) (width - (rightMargin - radius)), top + ((float) radius));
        canvas.drawArc(this.rectF, 90.0f, 90.0f, false, this.paint);
        float bottom = (float) (height - bottomMargin);
        this.rectF.set((float) (leftMargin - radius), bottom - ((float) radius), (float) (leftMargin + radius), bottom + ((float) radius));
        canvas.drawArc(this.rectF, 270.0f, 90.0f, false, this.paint);
        this.rectF.set((float) (width - (radius + rightMargin)), bottom - ((float) radius), (float) (width - (rightMargin - radius)), bottom + ((float) radius));
        canvas.drawArc(this.rectF, 180.0f, 90.0f, false, this.paint);
        // Straight edges stop one radius short of each corner point, where the arcs take over. For
        // example, at density 3 with a 1080px width, 16dp is 48px and 12dp is 36px, so the top
        // edge runs from x 84 to 996.
        canvas.drawLine((float) (leftMargin + radius), top, (float) ((width - rightMargin) - radius), top, this.paint);
        canvas.drawLine((float) (leftMargin + radius), (float) (height - bottomMargin), (float) ((width - rightMargin) - radius), (float) (height - bottomMargin), this.paint);
        float left = (float) leftMargin;
        canvas.drawLine(left, (float) (topMargin + radius), left, (float) ((height - bottomMargin) - radius), this.paint);
        float right = (float) (width - rightMargin);
        canvas.drawLine(right, (float) (topMargin + radius), right, (float) ((height - bottomMargin) - radius), this.paint);
    }

    /**
     * Only the field changes here; invalidate makes the next onDraw apply it to the paint.
     */
    public final void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }
}
