package com.bytedance.novel.proguard;

import java.util.List;

/**
 * A chapter's pages as its data was loaded (PagesReadyEvent).
 */
public class LoadEvent {
    private final String chapterId;
    private final List<Page> pages;

    public LoadEvent(String chapterId, List<Page> pages) {
        this.chapterId = chapterId;
        this.pages = pages;
    }

    public String getChapterId() {
        return chapterId;
    }

    public List<Page> getPages() {
        return pages;
    }
}
