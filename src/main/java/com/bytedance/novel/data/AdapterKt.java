/*
 * toIndexData wraps a single NovelChapterInfo in a ChapterInfoWrapper so it can be used wherever
 * an IndexData is expected; NovelDataAdapter calls it once per chapter.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.data.item.NovelChapterInfo;
import com.bytedance.novel.proguard.ChapterInfoWrapper;
import com.bytedance.novel.proguard.IndexData;

import app.dialog.bzu;
import app.dialog.cdp;

/**
 * 将NovelChapterInfo封装为ChapterInfoWrapper
 */
@bzu
public final class AdapterKt {
    public static final IndexData toIndexData(NovelChapterInfo toIndexData) {
        cdp.c(toIndexData, "$this$toIndexData");
        return new ChapterInfoWrapper(toIndexData);
    }
}
