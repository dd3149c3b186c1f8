/*
 * Error consumer for bookshelf deletion: it logs the throwable's message under the manager's tag
 * and reports false to the callback.
 */
package com.bytedance.novel.proguard;

import kotlin.jvm.functions.Function1;
import app.dialog.Keep;

@Keep
final class DeleteBookshelfError<T> implements Consumer<Throwable> {
    final Function1 callback;

    @Override
    public final void accept(Throwable it) {
        Logger2.instance.error(BookshelfManager.getTag(BookshelfManager.instance), "deleteBookshelf fail " + it.getMessage());
        this.callback.invoke(false);
    }

    DeleteBookshelfError(Function1 callback) {
        this.callback = callback;
    }
}
