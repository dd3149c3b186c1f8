package com.bytedance.novel.proguard;

import com.bytedance.novel.data.item.NovelChapterInfo;

/**
 * A catalog entry backed by a NovelChapterInfo: the item id is the index id and the title the name.
 */
public class ChapterInfoWrapper extends IndexData {
    private final NovelChapterInfo chapterInfo;

    public ChapterInfoWrapper(NovelChapterInfo chapterInfo) {
        super(chapterInfo.getItemId(), chapterInfo.getTitle());
        this.chapterInfo = chapterInfo;
    }

    public NovelChapterInfo getChapterInfo() {
        return chapterInfo;
    }
}
