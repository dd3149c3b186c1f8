/*
 * Converts a list of chapter infos into IndexData wrappers, one per element and in the same order.
 * A null list yields an empty list rather than null, so callers can iterate the result directly.
 */
package com.bytedance.novel.data;

import com.bytedance.novel.data.item.NovelChapterInfo;
import com.bytedance.novel.proguard.IndexData;

import app.dialog.bzu;

import java.util.ArrayList;
import java.util.List;

@bzu
public final class NovelDataAdapter {
    public static final NovelDataAdapter INSTANCE = new NovelDataAdapter();

    private NovelDataAdapter() {
    }

    public final List<IndexData> novelChapterListToIndexData(List<NovelChapterInfo> list) {
    // A new list is built on every call, so changes to the result do not touch the input list.
    List<IndexData> indexDatas = new ArrayList<>();
    if (null != list) {
       for (NovelChapterInfo novelChapterInfo : list) {
           indexDatas.add(AdapterKt.toIndexData(novelChapterInfo));
       }
    }
    return indexDatas;
   }
}
