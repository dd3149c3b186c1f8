/*
 * LocaleStorage for NovelChapterDetailInfo whose persistent hooks store nothing: writes and
 * deletes only check their argument, and reads find nothing. Values therefore live only in the
 * inherited 1024-entry memory cache.
 */
package com.bytedance.novel.data.storage;

import com.bytedance.novel.data.item.NovelChapterDetailInfo;

import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.List;

@Keep
public final class ChapterDetailStorage extends LocaleStorage<NovelChapterDetailInfo> {

    @Override
    public void put2Locale(NovelChapterDetailInfo v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }



    @Override
    public boolean putBatch2Locale(List vList) {
        Intrinsics.checkNotNullParameter(vList, "vList");
        return false;
    }

    @Override
    public NovelChapterDetailInfo getFromLocale(String id) {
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
