package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a chapter: its position (chapter id and page index) and the lines drawn on it. A
 * line is a PageElement (text, cover) or a PageElement2 (a view such as the purchase page).
 */
public class Page {
    public static final Page EMPTY = new Page(-1, new ArrayList<Object>());

    private String chapterId = "";
    private int index;
    private String title = "";
    private final List<Object> lines = new ArrayList<>();
    private final Map<String, Object> attributes = new HashMap<>();
    // Character range of the chapter text shown on this page, -1 when the page holds no text.
    private int startOffset = -1;
    private int endOffset = -1;
    private int pageCount;

    public Page(int index, List<? extends Object> lines) {
        this.index = index;
        if (lines != null) {
            this.lines.addAll(lines);
        }
    }

    public Page(String chapterId, int index, String title, List<? extends Object> lines) {
        this(index, lines);
        this.chapterId = chapterId == null ? "" : chapterId;
        this.title = title == null ? "" : title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId == null ? "" : chapterId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The page's index inside its chapter; -1 marks a page outside the chapter's own pages.
     */
    public int getPageIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /** The title, as the frame controller names it. */
    public String getChapterName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public List<Object> getLineList() {
        return lines;
    }

    public List<Object> getElements() {
        return lines;
    }

    /** The lines, as the frame controller names them. */
    public List<Object> getLines() {
        return lines;
    }

    /** The last line when it is a PageElement, else null. */
    public PageElement getLastLine() {
        Object last = lines.isEmpty() ? null : lines.get(lines.size() - 1);
        return last instanceof PageElement ? (PageElement) last : null;
    }

    public void addLine(Object line) {
        if (line != null) {
            lines.add(line);
        }
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setOffsets(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * Number of pages in this page's chapter.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /** The page's attribute of the given key (the reader library's name for it). */
    public Object getExtra(String key) {
        return getAttribute(key);
    }

    public void putAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** The attributes, as the frame controller names them. */
    public Object getTag(String key) {
        return getAttribute(key);
    }

    public void putTag(String key, Object value) {
        putAttribute(key, value);
    }

    /**
     * Whether the page is shown when the reader turns to it: an ad page (AdPage) is passed over
     * when it has no ad to show.
     */
    public boolean shouldShowAd() {
        return true;
    }

    /** Whether the frame controller turns to this page (shouldShowAd); it passes over one that is not. */
    public boolean isReady() {
        return shouldShowAd();
    }

    /**
     * Whether the page itself takes the turn in the given direction slot (0 previous, 2 next);
     * a page does not, only its interactive last line may (FrameController.handles).
     */
    public boolean handles(int slot) {
        return false;
    }

    /**
     * Called when the page becomes the one on screen.
     */
    public void onShow() {
        for (Object line : lines) {
            if (line instanceof PageElement) {
                ((PageElement) line).setSelected(true);
            } else if (line instanceof PageElement2) {
                ((PageElement2) line).onSelected();
            }
        }
    }

    /**
     * Called when the page leaves the screen.
     */
    public void onHide() {
        for (Object line : lines) {
            if (line instanceof PageElement) {
                ((PageElement) line).setSelected(false);
            } else if (line instanceof PageElement2) {
                ((PageElement2) line).onDeselected();
            }
        }
    }

    @Override
    public String toString() {
        return "Page{chapterId='" + chapterId + "', index=" + index + ", lines=" + lines.size() + '}';
    }
}
