/*
 * Requests the bookshelf list in the order given at construction and hands the reply to the
 * observer through GetBookshelfCallback.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.request.RequestBase;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class GetBookshelfRequest extends RequestBase {
    private final String key;
    private final int order;

    public GetBookshelfRequest(int order) {
        this.order = order;
        this.key = LogUtils.logger.tag("GetBookshelfRequest");
    }

    @Override
    public void onNext(Object cmd, Observer3 observer) {
        // cmd must be a Number, or this cast throws ClassCastException.
        sendRequest(((Number) cmd).intValue(), observer);
    }

    public void sendRequest(int cmd, Observer3<? super GetBookshelfResponse> observer) {
        // Traced through the helper, mask 5 sends needListen false, this.order unchanged and
        // needHistory true. The false passed for needHistory therefore has no effect.
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // mask 5: the first and third arguments take their default values
        BookshelfListApi.BookshelfListApiKt.fetchBookshelfList$default(getRetrofit().createService(BookshelfListApi.class), false, this.order, false, 5, null).enqueue(new GetBookshelfCallback(observer));
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
