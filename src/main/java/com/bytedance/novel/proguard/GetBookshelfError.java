package com.bytedance.novel.proguard;

import shaded.Callback2;
import shaded.CollectionUtils;
import app.dialog.Keep;

@Keep
final class GetBookshelfError<T> implements Consumer<Throwable> {
    final Callback2 callback;

    @Override
    public final void accept(Throwable it) {
        Logger2.instance.error(BookshelfManager.getTag(BookshelfManager.instance), "getBookshelf fail " + it.getMessage());
        this.callback.invoke(CollectionUtils.emptyList(), false);
    }

    GetBookshelfError(Callback2 callback) {
        this.callback = callback;
    }
}
