/*
 * Models one end of a text selection: a page position, the paragraph and character offset it
 * marks, and how to draw it as a vertical caret line with a round knob. The start pointer's knob
 * sits above the line and the end pointer's below it. Drawing is skipped unless the page contains
 * the marked paragraph. paragraph and markedParagraph start equal; setParagraph moves both, while
 * setMarkedParagraph moves only the one checked when drawing.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 选取指针
 */
public class MarkingPointer {
    private float x, y;
    private float lineHeight;

    private int offsetInPara;

    private Paragraph paragraph;

    private Paragraph markedParagraph;

    private int radius;

    private int strokeWidth;

    private MarkingConfig.ColorPalette colorInfo;

    public MarkingPointer(Context context, MarkingConfig.ColorPalette colorInfo, Paragraph paragraph, int offsetInPara, float x, float y, float lineHeight) {
        this.colorInfo = colorInfo;
        this.paragraph = paragraph;
        this.markedParagraph = paragraph;
        this.offsetInPara = offsetInPara;
        this.x = x;
        this.y = y;
        this.lineHeight = lineHeight;
        // The stroke width is one dp converted to pixels for the device density, while the radius
        // is a fixed 11 with no conversion.
        this.strokeWidth = DensityUtils.dp2px(context, 1);
        radius = 11;
    }

    public int getRadius() {
        return radius;
    }

    public void setParagraph(Paragraph paragraph) {
        this.paragraph = paragraph;
        this.markedParagraph = paragraph;
    }

    public void setMarkedParagraph(Paragraph markedParagraph) {
        this.markedParagraph = markedParagraph;
    }

    public Paragraph getMarkedParagraph() {
        return markedParagraph;
    }

    public Paragraph getParagraph() {
        return paragraph;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    /**
     * Reads through to the paragraph, so a null paragraph throws here; toString calls this too.
     */
    public int getParaIndex() {
        return paragraph.getParaIndex();
    }

    public void setOffsetInPara(int caretCharIndex) {
        this.offsetInPara = caretCharIndex;
    }

    public int getOffsetInPara() {
        return offsetInPara;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * Paint color, stroke width and style are changed and not restored, so a caller reusing the
     * paint keeps these settings.
     */
    public void draw(Page page, Canvas canvas, Paint paint, boolean isStart) {
        if (page == null || !page.getElements().contains(markedParagraph)) {
            return;
        }

        float y = this.y;

        paint.setColor(resolveColor());

        // Example: y = 100, lineHeight = 40, radius 11 puts a start knob's centre at 89 and an end
        // knob's centre at 151.
        float center = isStart ? (y - radius) : (y + lineHeight + radius);
        canvas.drawCircle(x, center, radius, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x, y, x, y + lineHeight, paint);
    }

    public void drawWithOffset(Page page, Canvas canvas, Paint paint, boolean isStart, int offset) {
        if (page == null || !page.getElements().contains(markedParagraph)) {
            return;
        }

        // Same drawing as draw with every y moved down by offset; y = 100 and offset = 20 draw the
        // line from 120 to 120 + lineHeight.
        float y = this.y + offset;

        paint.setColor(resolveColor());

        float center = isStart ? (y - radius) : (y + lineHeight + radius);
        canvas.drawCircle(x, center, radius, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x, y, x, y + lineHeight, paint);
    }

    /**
     * Uses the palette's pointer color when a palette was given, otherwise a fixed color parsed
     * from a hex literal.
     */
    private int resolveColor() {
        if (colorInfo != null) {
            return colorInfo.getPointerColor();
        }

        return Color.parseColor("#FA6725");
    }

    @Override
    public String toString() {
        return "MarkingPointer{" +
                "x=" + x +
                ", y=" + y +
                ", paraIndex=" + getParaIndex() +
                ", offsetInPara=" + offsetInPara +
                '}';
    }
}
