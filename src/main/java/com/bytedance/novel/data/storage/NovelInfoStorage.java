package com.bytedance.novel.data.storage;

import com.bytedance.novel.data.item.NovelInfo;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.List;

/**
 * Nothing is persisted and getFromLocale always returns null; at most 128 NovelInfo entries stay
 * in memory.
 */
@Keep
public final class NovelInfoStorage extends LocaleStorage<NovelInfo> {


    @Override
    public void put2Locale(NovelInfo v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    /**
     * A false result makes LocaleStorage.put(List) write each item separately.
     */
    @Override
    public boolean putBatch2Locale(List vList) {
        Intrinsics.checkNotNullParameter(vList, "vList");
        return false;
    }

    @Override
    public NovelInfo getFromLocale(String id) {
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
        return 128;
    }
}
