package com.bytedance.novel.proguard;

import java.util.List;

/**
 * Output of a chapter load: the chapter info and its text blocks. The list is kept as passed in.
 */
public class LoadResult<T extends TextBlock> {
    private final List<T> items;
    private final ChapterInfo chapterInfo;

    public LoadResult(ChapterInfo chapterInfo, List<T> items) {
        this.chapterInfo = chapterInfo;
        this.items = items;
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public List<T> getItems() {
        return items;
    }
}
