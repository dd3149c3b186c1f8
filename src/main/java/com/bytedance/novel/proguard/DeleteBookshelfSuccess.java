/*
 * Success consumer for bookshelf deletion. A reply code of 0 reports true to the callback. Any
 * other code is logged as an error and reports false.
 */
package com.bytedance.novel.proguard;

import kotlin.jvm.functions.Function1;
import app.dialog.Keep;

@Keep
final class DeleteBookshelfSuccess<T> implements Consumer<DeleteBookshelfResponse> {
    final Function1 callback;

    @Override
    public final void accept(DeleteBookshelfResponse it) {
        if (it.getCode() == 0) {
            // The callback runs before the success log line, so an exception thrown by the
            // callback skips that line.
            this.callback.invoke(true);
            Logger2.instance.info(BookshelfManager.getTag(BookshelfManager.instance), "deleteBookshelf success");
        } else {
            Logger2.instance.error(BookshelfManager.getTag(BookshelfManager.instance), "deleteBookshelf fail " + it.getCode());
            this.callback.invoke(false);
        }

    }

    DeleteBookshelfSuccess(Function1 callback) {
        this.callback = callback;
    }
}
