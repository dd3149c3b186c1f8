package com.bytedance.novel.proguard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Paints what surrounds a page's text: the background of the theme, the chapter title above the
 * text and the page number with the chapter's reading percentage below it. It also keeps the
 * extra bottom view (a banner), whose height is taken off the text area. The percentage of the
 * page drawn last is what the read_pct report sends.
 */
public class PageDrawHelper implements ReaderComponent {
    private static volatile int lastPercent;

    private final TextPaint infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private NovelReaderCustomView extraView;
    private int maxTitleWidth;

    /** Reading percentage (0-100) of the chapter at the page drawn last. */
    public static int percent() {
        return lastPercent;
    }

    public void setExtraView(NovelReaderCustomView view) {
        this.extraView = view;
    }

    /** Height of the extra bottom view while it is enabled, else 0. */
    public int getExtraHeight() {
        if (extraView == null || !extraView.isEnabled()) {
            return 0;
        }
        return Math.max(extraView.getMeasureHeight(), 0);
    }

    /** The chapter title above the text is cut to this width (0: the page width less margins). */
    public void setMaxTitleWidth(int width) {
        maxTitleWidth = width;
    }

    public void drawBackground(Canvas canvas, NovelReaderConfig config) {
        canvas.drawColor(config.getBackgroundColor());
    }

    /**
     * Draws the title line (not on a chapter's first page, nor on a page that starts with the
     * chapter title, such as the first text page after the cover) and the page number line of the
     * page onto a view of the given size.
     */
    public void drawInfo(Canvas canvas, Page page, NovelReaderConfig config, int width, int height) {
        if (page == null) {
            return;
        }
        int pageCount = Math.max(page.getPageCount(), 1);
        int index = Math.max(page.getIndex(), 0);
        lastPercent = Math.min(100, (index + 1) * 100 / pageCount);

        infoPaint.setColor(config.getInfoTextColor());
        infoPaint.setTextSize(config.getFontSize() * 0.6f);
        Paint.FontMetrics metrics = infoPaint.getFontMetrics();
        float left = config.getMarginLeft();
        float available = maxTitleWidth > 0 ? maxTitleWidth : width - left - config.getMarginRight();
        String title = page.getTitle();
        if (!TextUtils.isEmpty(title) && index > 0 && !startsWithTitle(page)) {
            CharSequence shown = TextUtils.ellipsize(title, infoPaint, available, TextUtils.TruncateAt.END);
            float y = (config.getMarginTop() - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
            canvas.drawText(shown, 0, shown.length(), left, y, infoPaint);
        }
        String number = (index + 1) + "/" + pageCount;
        float bottom = height - getExtraHeight();
        float y = bottom - (config.getMarginBottom() - (metrics.descent - metrics.ascent)) / 2f - metrics.descent;
        float numberWidth = infoPaint.measureText(number);
        canvas.drawText(number, width - config.getMarginRight() - numberWidth, y, infoPaint);
        canvas.drawText(lastPercent + "%", left, y, infoPaint);
    }

    /** The page's first line is the chapter title (the title lines use text align 1). */
    private static boolean startsWithTitle(Page page) {
        Object first = page.getLineList().isEmpty() ? null : page.getLineList().get(0);
        return first instanceof TextLine && ((TextLine) first).getTextAlign() == 1;
    }
}
