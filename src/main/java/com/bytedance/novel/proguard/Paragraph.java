/*
 * Base for a paragraph on a page: a container that knows its paragraph index, character range,
 * line range, text and per-character x offsets, and styles its paint from the reader config.
 * hitTest maps a horizontal touch position to the character it lands on, reading the charOffsets
 * array. A subclass must fill that array before hitTest is called. The range and index fields hold
 * -1 until setParagraphRange and the setters give them values.
 */
package com.bytedance.novel.proguard;

import android.graphics.Paint;
import android.text.Spannable;

/**
 * 段落
 */
public abstract class Paragraph extends PageContainer {
    //段落内部的行开始索引
    protected int lineStart = -1;
    //段落的索引
    protected int paraIndex = -1;
    //段落内容的开始索引
    protected int charStart = -1;
    //段落内容的结束索引
    protected int charEnd = -1;
    //段落内部的行结束索引
    protected int lineEnd = -1;
    //内容偏移量
    protected int textOffset = -1;
    //内容的绘制样式
    protected int textAlign = 2;
    //内容的字号
    protected int textSize;

    //所有字符的偏移量
    protected float[] charOffsets;

    protected boolean measured;
    private int layoutFlags;

    //text
    private String text;
    protected boolean visible;

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    /*
     * 设置paragraph信息
     * @param paraIndex 条目index
     * @param charStart 开始字符索引
     * @param charEnd 结束字符索引
     */
    public void setParagraphRange(int paraIndex, int charStart, int charEnd) {
        this.paraIndex = paraIndex;
        this.charStart = charStart;
        this.charEnd = charEnd;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    public int getLineStart() {
        return lineStart;
    }

    public void setLineStart(int lineStart) {
        this.lineStart = lineStart;
    }

    public void setLineEnd(int lineEnd) {
        this.lineEnd = lineEnd;
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }

    public int getParaIndex() {
        return paraIndex;
    }

    public int getCharStart() {
        return charStart;
    }

    public int getCharEnd() {
        return charEnd;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLayoutFlags(int layoutFlags) {
        this.layoutFlags = layoutFlags;
    }

    /**
     * Only spannable text can carry spans, so plain text always gives false; any span of the given
     * class anywhere in the text gives true.
     */
    public boolean hasSpan(Class<? extends ReaderCharacterStyle> clazz) {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            ReaderCharacterStyle[] spans = ((Spannable) text).getSpans(0, text.length(), clazz);
            return spans.length != 0;
        }
        return false;
    }

    protected void applyPaint(Paint paint, RenderContext context) {
        // reset first so no setting from an earlier use of the paint carries over; the typeface is
        // picked by passing textAlign to getTypeface.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTypeface(context.getReaderClient().getReaderConfig().getTypeface(textAlign));
        paint.setTextSize(textSize);
        paint.setColor(context.getReaderClient().getReaderConfig().getTextColor());
    }

    public abstract CharSequence getText();

    public abstract Spannable getSpannable();

    public abstract float[] getCharOffsets();

    /**
     * 根据横坐标获取选中点的信息
     */
    public SelectPointInfo hitTest(float x) {
        SelectPointInfo hitInfo = null;

        int count = charOffsets.length;

        int hitIndex = 0;
        // Right of the last offset: clamp to the last character.
        if (x > charOffsets[charOffsets.length - 1]) {
            hitInfo = new SelectPointInfo();
            hitInfo.x = charOffsets[charOffsets.length - 1];
            hitInfo.y = bounds.top;
            hitInfo.offsetInPara = charStart + charOffsets.length - 1;
            hitIndex = charOffsets.length - 1;
        }

        // Left of the first offset: clamp to the first character.
        if (x < charOffsets[0]) {
            hitInfo = new SelectPointInfo();
            hitInfo.x = charOffsets[0];
            hitInfo.y = bounds.top;
            hitInfo.offsetInPara = charStart;
            hitIndex = 0;
        }

        // Otherwise find the gap between two neighbouring offsets; with offsets [0, 10, 20] and x
        // = 15, i = 1 matches, giving x 10 and offsetInPara charStart + 1. When x equals a shared
        // offset, both gaps match and the later i wins, because the loop does not stop early.
        for (int i = 0; i < count - 1; i++) {
            if (x >= charOffsets[i] && x <= charOffsets[i + 1]) {
                hitInfo = new SelectPointInfo();
                hitInfo.x = charOffsets[i];
                hitInfo.y = bounds.top;
                hitInfo.offsetInPara = charStart + i;
                hitIndex = i;
            }
        }

        // x is clamped to the right edge of bounds; word is the single character at hitIndex in
        // getText, or an empty string if that index is out of range.
        if (hitInfo != null) {
            hitInfo.x = Math.min(hitInfo.x, bounds.right);
            hitInfo.paraIndex = paraIndex;
            try {
                hitInfo.word = getText().subSequence(hitIndex, hitIndex + 1).toString();
            } catch (Exception e) {
                Logger3.error(e.toString());
                hitInfo.word = "";
            }
        }

        return hitInfo;
    }
}
