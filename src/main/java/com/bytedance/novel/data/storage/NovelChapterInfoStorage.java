package com.bytedance.novel.data.storage;

import com.bytedance.novel.data.item.NovelChapterInfo;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.List;

/**
 * Nothing is persisted and getFromLocale always returns null; entries live only in a memory cache
 * of 20 * 1024 = 20,480 entries.
 */
@Keep
public final class NovelChapterInfoStorage extends LocaleStorage<NovelChapterInfo> {


    @Override
    public void put2Locale(NovelChapterInfo v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }


    /**
     * A false result sends LocaleStorage.put(List) through per-item put2Locale calls.
     */
    @Override
    public boolean putBatch2Locale(List vList) {
        Intrinsics.checkNotNullParameter(vList, "vList");
        return false;
    }

    @Override
    public NovelChapterInfo getFromLocale(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return null;
    }

    @Override
    public void deleteInLocale(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void dropLocale() {
    }

    @Override
    public int cacheLimited() {
        return 20 * 1024;
    }
}
