package com.bytedance.novel.proguard;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text blocks out into pages: each block is broken into lines that fit the page
 * width, and lines fill a page from the top until the next one would pass the bottom.
 */
public class ChapterPaginator {
    private final int pageWidth;
    private final int pageHeight;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;
    private final int textSize;
    private final int titleSize;
    private final int lineSpacing;
    private final int paragraphSpacing;
    private final int indent;
    private final Typeface typeface;
    private final Typeface titleTypeface;

    /**
     * Sizes come from the reader config where it gives a positive value, else from defaults in dp.
     */
    public ChapterPaginator(Context context, ReaderConfig config, int pageWidth, int pageHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.paddingLeft = pick(config == null ? 0 : config.getPaddingLeft(), (int) (20 * density));
        this.paddingRight = pick(config == null ? 0 : config.getPaddingRight(), (int) (20 * density));
        this.paddingTop = (int) (40 * density);
        this.paddingBottom = pick(config == null ? 0 : config.getPaddingBottom(), (int) (40 * density));
        this.textSize = pick(config == null ? 0 : config.getFontSize(), (int) (18 * density));
        this.titleSize = (int) (this.textSize * 1.3f);
        this.lineSpacing = pick(config == null ? 0 : config.getLineSpacing(), (int) (8 * density));
        this.paragraphSpacing = (int) (12 * density);
        this.indent = config != null && config.getTextIndent() >= 0 ? config.getTextIndent() : 2;
        // The same typefaces that Paragraph.applyPaint draws with: style 1 for the title, 2 for text.
        this.typeface = typefaceOf(config, 2, Typeface.DEFAULT);
        this.titleTypeface = typefaceOf(config, 1, Typeface.DEFAULT_BOLD);
    }

    private static Typeface typefaceOf(ReaderConfig config, int style, Typeface fallback) {
        if (config == null) {
            return fallback;
        }
        try {
            Typeface face = config.getTypeface(style);
            return face != null ? face : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int pick(int value, int fallback) {
        return value > 0 ? value : fallback;
    }

    public List<Page> paginate(String chapterId, String title, List<? extends TextBlock> blocks) {
        List<Page> pages = new ArrayList<>();
        int width = pageWidth - paddingLeft - paddingRight;
        int bottom = pageHeight - paddingBottom;
        if (width <= 0 || bottom <= paddingTop) {
            return pages;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        List<Object> lines = new ArrayList<>();
        float y = paddingTop;
        int chapterOffset = 0;
        int pageStart = 0;
        for (TextBlock block : blocks) {
            if (block == null || block.content == null) {
                continue;
            }
            boolean isTitle = block instanceof TextBlock2 && ((TextBlock2) block).isTitle();
            int size = isTitle ? titleSize : textSize;
            paint.setTextSize(size);
            paint.setTypeface(isTitle ? titleTypeface : typeface);
            String text = block.content.toString();
            if (!isTitle && indent > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < indent; i++) {
                    sb.append('\u3000');
                }
                text = sb + text;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            int start = 0;
            while (start < text.length()) {
                int count = paint.breakText(text, start, text.length(), true, width, null);
                if (count <= 0) {
                    count = 1;
                }
                String lineText = text.substring(start, start + count);
                if (y + lineHeight > bottom && !lines.isEmpty()) {
                    pages.add(newPage(chapterId, title, pages.size(), lines, pageStart, chapterOffset));
                    lines = new ArrayList<>();
                    y = paddingTop;
                    pageStart = chapterOffset;
                }
                float[] offsets = measureOffsets(paint, lineText);
                TextLine line = new TextLine(isTitle ? -1 : block.index, start, lineText, size, lineHeight, offsets, isTitle);
                line.setMarginBottom(lineSpacing);
                line.setBounds(paddingLeft, y, width);
                lines.add(line);
                y += lineHeight + lineSpacing;
                chapterOffset += count;
                start += count;
            }
            y += paragraphSpacing;
        }
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(newPage(chapterId, title, pages.size(), lines, pageStart, chapterOffset));
        }
        for (Page page : pages) {
            page.setPageCount(pages.size());
        }
        return pages;
    }

    private static float[] measureOffsets(TextPaint paint, String text) {
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        float[] offsets = new float[text.length() + 1];
        float x = 0f;
        for (int i = 0; i < widths.length; i++) {
            offsets[i] = x;
            x += widths[i];
        }
        offsets[widths.length] = x;
        return offsets;
    }

    private static Page newPage(String chapterId, String title, int index, List<Object> lines, int start, int end) {
        Page page = new Page(chapterId, index, title, lines);
        page.setOffsets(start, end);
        return page;
    }
}
