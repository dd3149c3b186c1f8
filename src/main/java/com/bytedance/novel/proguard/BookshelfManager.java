/*
 * Singleton entry point for bookshelf operations. Each call builds a request, runs it
 * asynchronously and routes the outcome to a success or error consumer, which then invokes the
 * caller's callback. It also keeps a static add-to-bookshelf listener and the shared log tag that
 * those consumers read through getTag.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.pangolin.data.BookshelfBookInfo;
import com.bytedance.novel.pangolin.data.IAddBookshelfListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.dialog.Keep;
import kotlin.Unit;
import shaded.NullChecks;

import java.util.List;

@Keep
public final class BookshelfManager {

    /**
     * Static, so every holder of the instance shares one listener. It stays null until setListener
     * is called.
     */
    private static IAddBookshelfListener listener;
    public static final BookshelfManager instance = new BookshelfManager();
    final private static String tag = Logger2.instance.buildTag("BookshelfTrigger");

    private BookshelfManager() {}

    public final IAddBookshelfListener getListener() {
        return listener;
    }

    public final void setListener(IAddBookshelfListener listener) {
        BookshelfManager.listener = listener;
    }

    /**
     * The callback gets the converted book list and a has-more flag. On error it gets an empty
     * list and false.
     */
    public final void getBookshelf(int pageId, Function2<? super List<BookshelfBookInfo>, ? super Boolean, Unit> callback) {
        NullChecks.checkParameterNotNull(callback, "callback");
        new GetBookshelfRequest(pageId).asyncRun(0).subscribe((Consumer)(new GetBookshelfSuccess(callback)), (Consumer)(new GetBookshelfError(callback)));
    }

    /**
     * The callback gets true only when the reply code is 0, and false on any other code or on an
     * error.
     */
    public final void deleteBookshelf(List<String> idList, Function1<? super Boolean, Unit> callback) {
        NullChecks.checkParameterNotNull(idList, "idList");
        NullChecks.checkParameterNotNull(callback, "callback");
        (new DeleteBookshelfRequest(idList)).asyncRun(0).subscribe((Consumer)(new DeleteBookshelfSuccess(callback)), (Consumer)(new DeleteBookshelfError(callback)));
    }

    /**
     * Ignores its argument and returns the shared tag. The consumer classes call it with the
     * instance.
     */
    public static final String getTag(BookshelfManager manager) {
        return tag;
    }
}
