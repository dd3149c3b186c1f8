/*
 * Error consumer for fetching the bookshelf: it logs the throwable's message under the manager's
 * tag and gives the callback an empty list with has-more false.
 */
package com.bytedance.novel.proguard;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import app.dialog.Keep;

@Keep
final class GetBookshelfError<T> implements Consumer<Throwable> {
    final Function2 callback;

    @Override
    public final void accept(Throwable it) {
        Logger2.instance.error(BookshelfManager.getTag(BookshelfManager.instance), "getBookshelf fail " + it.getMessage());
        this.callback.invoke(CollectionsKt.emptyList(), false);
    }

    GetBookshelfError(Function2 callback) {
        this.callback = callback;
    }
}
