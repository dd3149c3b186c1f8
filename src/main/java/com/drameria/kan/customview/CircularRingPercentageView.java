package com.drameria.kan.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Percentage ring (0..100) on a grey track, its arc split into up to N colours, drawn solid or as radial ticks.
 */
public class CircularRingPercentageView extends View {
    private static final int[] COLORS = {0xFFF15331, 0xFFFF9800, 0xFFFFD600, 0xFF4CAF50,
            0xFF00BCD4, 0xFF3F51B5, 0xFF9C27B0};
    private static final int TRACK_COLOR = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleWidth = 300;
    private int roundWidth = 20;
    private int maxColorNumber = 1;
    private boolean line;
    private int progress;

    public CircularRingPercentageView(Context context) {
        this(context, null);
    }

    public CircularRingPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxColorNumber(int maxColorNumber) {
        this.maxColorNumber = maxColorNumber;
        invalidate();
    }

    public int getCircleWidth() {
        return circleWidth;
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setLine(boolean line) {
        this.line = line;
        invalidate();
    }

    public void setProgress(int progress, ProgressListener listener) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = (circleWidth - roundWidth) / 2f;
        float sweep = 360f * progress / 100;
        // A colour count of 0 or less draws one colour; more than the palette holds draws all of it.
        int n = Math.min(Math.max(maxColorNumber, 1), COLORS.length);
        paint.setStyle(Paint.Style.STROKE);
        if (line) {
            paint.setStrokeWidth(3);
            for (int a = 0; a < 360; a += 4) {
                paint.setColor(a < sweep ? COLORS[a * n / 360] : TRACK_COLOR);
                double rad = Math.toRadians(a - 90);
                float cos = (float) Math.cos(rad);
                float sin = (float) Math.sin(rad);
                float inner = r - roundWidth / 2f;
                float outer = r + roundWidth / 2f;
                canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
            }
        } else {
            paint.setStrokeWidth(roundWidth);
            paint.setColor(TRACK_COLOR);
            canvas.drawCircle(cx, cy, r, paint);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int i = 0; i < n; i++) {
                float start = 360f * i / n;
                float end = Math.min(360f * (i + 1) / n, sweep);
                if (end <= start) {
                    break;
                }
                paint.setColor(COLORS[i]);
                canvas.drawArc(oval, start - 90, end - start, false, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(circleWidth / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public interface ProgressListener {
    }
}
