/*
 * Layout and appearance settings the reader reads from: page size, margins and padding, spacing,
 * indent, font and text colors, typeface, theme and night mode, with setters for a few of them.
 * Paragraph.applyPaint takes its typeface from getTypeface with the paragraph's textAlign, and its
 * color from getTextColor.
 */
package com.bytedance.novel.proguard;

import android.graphics.Typeface;

public interface ReaderConfig extends ReaderComponent {
    int getAlignOffset(int i);

    int getFontColor();

    int getFontSize();

    int getLetterSpacing();

    int getLineSpacing();

    int getMarginBottom();

    int getMarginLeft();

    int getMarginRight();

    int getMarginTop();

    int getPageHeight();

    int getPageMargin();

    int getPageWidth();

    int getPaddingBottom();

    int getPaddingLeft();

    int getPaddingRight();

    int getTextColor();

    int getTextIndent();

    Typeface getTypeface(int i);

    void setFontColor(int i);

    void setFontSize(int i);

    void setParagraphSpacing(int i);

    void setTextIndent(int i);

    boolean supportsStyle(int i);

    boolean isBold();

    boolean isVertical();

    int getTheme();

    void setTheme(int i);

    int getBackgroundColor();

    void setNightMode(boolean mode);

    boolean isNightMode();

    void setLineSpacing(int lineSpacing);

    void setMarginTop(int marginTop);

    boolean isVisible();

    boolean isEnabled();
}
