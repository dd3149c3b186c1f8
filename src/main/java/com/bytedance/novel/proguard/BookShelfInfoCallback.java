/*
 * Adapts the result-wrapper callback to an Observer3, so a successful bookshelf check goes to the
 * observer's onNext and a failure to its onError.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.net.ResultWrapperCallBack;

import app.dialog.Keep;
import support.NullChecks;

@Keep
public final class BookShelfInfoCallback extends ResultWrapperCallBack<BookShelfCheckResult> {
    final Observer3 observer;

    BookShelfInfoCallback(Observer3 observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(BookShelfCheckResult bookShelfCheckResult, RawResponse rawResponse) {
        deliverResult(bookShelfCheckResult, rawResponse);
    }

    @Override
    public void onError(Throwable t) {
        NullChecks.checkParameter(t, "t");
        this.observer.onError(t);
    }

    /**
     * Runs both arguments through the null checks, then passes only the result on; the raw
     * response is not forwarded.
     */
    public void deliverResult(BookShelfCheckResult result, RawResponse raw) {
        NullChecks.checkParameter(result, "result");
        NullChecks.checkParameter(raw, "raw");
        this.observer.onNext(result);
    }
}
