package com.bytedance.novel.proguard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;

/**
 * One line of chapter text on a page: a slice of a paragraph (or of the title), drawn at the top
 * left of its bounds with the paragraph's size and the reader's typeface and colour.
 */
public class TextLine extends Paragraph implements LineInfo {
    private final String lineText;
    private final float height;

    /**
     * @param paraIndex  the paragraph's index in the chapter (-1 for the title)
     * @param charStart  offset of the line's first character within the paragraph
     * @param text       the line's text
     * @param textSize   text size in pixels
     * @param height     the line's height in pixels
     * @param offsets    x of each character's left edge, relative to the line, plus the end
     * @param isTitle    the title uses the bold style (textAlign 1)
     */
    public TextLine(int paraIndex, int charStart, String text, int textSize, float height, float[] offsets, boolean isTitle) {
        this.lineText = text == null ? "" : text;
        this.height = height;
        this.charOffsets = offsets;
        setParagraphRange(paraIndex, charStart, charStart + this.lineText.length());
        setTextSize(textSize);
        setTextAlign(isTitle ? 1 : 2);
        setText(this.lineText);
        setVisible(true);
        setMeasured(true);
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public CharSequence getText() {
        return lineText;
    }

    @Override
    public Spannable getSpannable() {
        return new SpannableString(lineText);
    }

    @Override
    public float[] getCharOffsets() {
        return charOffsets;
    }

    @Override
    public void setBounds(float x, float y, float width) {
        super.setBounds(x, y, width);
        // The offsets are kept in page coordinates, as hitTest compares them with a touch x.
        if (charOffsets != null) {
            float shift = x - (charOffsets.length > 0 ? charOffsets[0] : 0f);
            for (int i = 0; i < charOffsets.length; i++) {
                charOffsets[i] += shift;
            }
        }
    }

    @Override
    protected void render(RenderContext context) {
        super.render(context);
        Canvas canvas = context.getCanvas();
        if (canvas == null || lineText.isEmpty()) {
            return;
        }
        TextPaint paint = context.getTextPaint();
        if (context.getReaderClient() != null && context.getReaderClient().getReaderConfig() != null) {
            applyPaint(paint, context);
        } else {
            paint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(lineText, bounds.left, bounds.top - metrics.ascent, paint);
    }
}
