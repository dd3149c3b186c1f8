/*
 * Turns BookShelfParams into a bookshelf check call and delivers the outcome to an Observer3
 * through BookShelfInfoCallback; onNext is the entry point. Mask 8 in checkShelf$default makes the
 * last argument true, so the false passed here is never sent.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.request.RequestBase;

import app.dialog.Keep;
import support.NullChecks;

import org.json.JSONObject;

@Keep
public final class BookShelfInfoRequest extends RequestBase<BookShelfParams, BookShelfCheckResult> {
    public void requestShelfInfo(BookShelfParams t, final Observer3<? super BookShelfCheckResult> observer) {
        try {
            NullChecks.checkParameter(t, "t");
            NullChecks.checkParameter(observer, "observer");
            JSONObject paraShelf = new JSONObject();
            String bookType = t.getBookType();
            // A null book type is sent as 0. A type of "2" gives identify_data {"book_id": id,
            // "book_type": 2}. A non-numeric type throws NumberFormatException, which reaches the
            // catch below.
            paraShelf.putOpt("identify_data", new JSONObject().putOpt("book_id", t.getBookId()).putOpt("book_type", Integer.parseInt(bookType == null ? "0" : bookType)));
            // Mask 8 leaves the last parameter at its default value.
            Call call = BookShelfApi.BookShelfApiDefaults.checkShelf$default(getRetrofit().createService(BookShelfApi.class), t.getBookId(), t.getBookType(), paraShelf.toString(), false, 8, null);
            call.enqueue(new BookShelfInfoCallback(observer));
        } catch (Throwable thrown) {
            // rethrow never returns normally; the leading throw only satisfies the compiler, and
            // the original exception, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onNext(BookShelfParams bookShelfParams, Observer3<? super BookShelfCheckResult> observer) {
        requestShelfInfo(bookShelfParams, observer);
    }

    @Override
    public String getKey() {
        return "RequestBookShelfInfo";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
