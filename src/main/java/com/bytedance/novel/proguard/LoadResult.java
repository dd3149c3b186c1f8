/*
 * Result of loading a chapter: its ChapterInfo plus its text blocks, offered through PageInfo;
 * getItems and getContent return the same list, so either name reaches the same data.
 */
package com.bytedance.novel.proguard;

import java.util.List;

public class LoadResult<T extends TextBlock> implements PageInfo {
    private final List<T> items;
    private final ChapterInfo chapterInfo;

    public LoadResult(ChapterInfo chapterInfo, List<T> items) {
        this.chapterInfo = chapterInfo;
        this.items = items;
    }

    @Override
    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public List<T> getItems() {
        return items;
    }

    /** The text blocks, as the frame controller names them. */
    @Override
    public List<T> getContent() {
        return items;
    }
}
