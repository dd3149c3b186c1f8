/*
 * Success consumer for fetching the bookshelf that turns each server shelf entry into a
 * BookshelfBookInfo for the caller. With reply code 0 it copies the book fields and the last
 * operate time, keeping list order, and passes the list with the has-more flag. Any other code is
 * logged, and the callback gets an empty list and false.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.pangolin.data.BookshelfBookInfo;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import app.dialog.Keep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Keep
final class GetBookshelfSuccess<T> implements Consumer<GetBookshelfResponse> {
    final Function2 callback;

    @Override
    public final void accept(GetBookshelfResponse it) {
        if (it.getCode() == 0) {
            Iterable<ShelfInfo> shelfInfos = (Iterable)it.getData().getShelfInfos();
            // Presizes the list to the entry count when shelfInfos is a Collection, otherwise to
            // 10.
            Collection destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(shelfInfos, 10)));

            for(ShelfInfo shelfInfo : shelfInfos) {
                // A fresh object per entry: the book fields come from the nested book info, and
                // the timestamp comes from the entry itself.
                BookshelfBookInfo info = new BookshelfBookInfo();
                info.setAbstract(shelfInfo.getBookInfo().getAbstract());
                info.setAuthor(shelfInfo.getBookInfo().getAuthor());
                info.setCategory(shelfInfo.getBookInfo().getCategory());
                info.setId(shelfInfo.getBookInfo().getId());
                info.setBookName(shelfInfo.getBookInfo().getBookName());
                info.setThumbUrl(shelfInfo.getBookInfo().getThumbUrl());
                info.setReadProcess(shelfInfo.getBookInfo().getReadProcess());
                info.setReadUrl(shelfInfo.getBookInfo().getReadUrl());
                info.setCreationStatus(shelfInfo.getBookInfo().getCreationStatus());
                info.setUpdateFlag(shelfInfo.getBookInfo().getUpdateFlag());
                info.setLastOperateTime(shelfInfo.getLastOperateTime());
                destination.add(info);
            }

            // The built list is passed as is, without a copy, so the callback receives the same
            // instance.
            List list = (List)destination;
            this.callback.invoke(list, it.getData().hasMore());
            Logger2.instance.info(BookshelfManager.getTag(BookshelfManager.instance), "getBookshelf success");
        } else {
            // Any non-zero code takes this path, including codes the server uses for partial
            // results.
            Logger2.instance.error(BookshelfManager.getTag(BookshelfManager.instance), "getSearchResultPage fail " + it.getCode());
            this.callback.invoke(CollectionsKt.emptyList(), false);
        }

    }

    GetBookshelfSuccess(Function2 callback) {
        this.callback = callback;
    }
}
