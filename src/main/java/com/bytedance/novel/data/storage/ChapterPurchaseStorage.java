/*
 * LocaleStorage for ChapterPurchaseInfo with hooks that persist nothing. Every read misses and
 * every write or delete only checks its argument, so data exists only in the inherited 1024-entry
 * memory cache.
 */
package com.bytedance.novel.data.storage;

import com.bytedance.novel.data.ChapterPurchaseInfo;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.List;

@Keep
public final class ChapterPurchaseStorage extends LocaleStorage<ChapterPurchaseInfo> {

    @Override
    public void put2Locale(ChapterPurchaseInfo v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public boolean putBatch2Locale(List vList) {
        Intrinsics.checkNotNullParameter(vList, "vList");
        return false;
    }

    @Override
    public ChapterPurchaseInfo getFromLocale(String id) {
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
}
