package com.bytedance.novel.proguard;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter out into pages: each text block is broken into lines that fit the page width
 * (breakLines), and lines fill a page from the top until the next one would pass the bottom
 * (paginate).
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

    /**
     * Breaks each block into lines (TextLine) that fit the page width; the last line of a block
     * keeps the paragraph spacing below it.
     */
    public List<PageElement> breakLines(List<? extends TextBlock> blocks) {
        List<PageElement> lines = new ArrayList<>();
        int width = pageWidth - paddingLeft - paddingRight;
        if (width <= 0) {
            return lines;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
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
            TextLine line = null;
            int start = 0;
            while (start < text.length()) {
                int count = paint.breakText(text, start, text.length(), true, width, null);
                if (count <= 0) {
                    count = 1;
                }
                String lineText = text.substring(start, start + count);
                float[] offsets = measureOffsets(paint, lineText);
                line = new TextLine(isTitle ? -1 : block.index, start, lineText, size, lineHeight, offsets, isTitle);
                line.setMarginBottom(lineSpacing);
                lines.add(line);
                start += count;
            }
            if (line != null) {
                line.setMarginBottom(lineSpacing + paragraphSpacing);
            }
        }
        return lines;
    }

    /**
     * Lays the lines out into pages: lines fill a page from the top until the next one would pass
     * the bottom.
     */
    public List<Page> paginate(String chapterId, String title, List<? extends PageElement> chapterLines) {
        List<Page> pages = new ArrayList<>();
        int width = pageWidth - paddingLeft - paddingRight;
        int bottom = pageHeight - paddingBottom;
        if (width <= 0 || bottom <= paddingTop) {
            return pages;
        }
        List<Object> lines = new ArrayList<>();
        float y = paddingTop;
        int chapterOffset = 0;
        int pageStart = 0;
        for (PageElement line : chapterLines) {
            if (y + line.getHeight() > bottom && !lines.isEmpty()) {
                pages.add(newPage(chapterId, title, pages.size(), lines, pageStart, chapterOffset));
                lines = new ArrayList<>();
                y = paddingTop;
                pageStart = chapterOffset;
            }
            line.setBounds(paddingLeft, y, width);
            lines.add(line);
            y += line.getHeight() + line.getMarginBottom();
            if (line instanceof TextLine) {
                chapterOffset += ((TextLine) line).getText().length();
            }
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
