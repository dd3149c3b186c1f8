/*
 * Adapts the bookshelf list HTTP call to an Observer3, so every outcome arrives through onSuccess
 * with a GetBookshelfResponse. A missing body becomes code -3, and a transport failure becomes
 * code -2 with the exception message. Callers must therefore check getCode before using getData.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class GetBookshelfCallback implements ResponseCallback<GetBookshelfResponse> {
    final Observer3 observer;

    GetBookshelfCallback(Observer3 observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<GetBookshelfResponse> call, ApiResponse<GetBookshelfResponse> t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (t.body() == null) {
            GetBookshelfResponse response = new GetBookshelfResponse();
            response.setCode(-3);
            response.setMessage("http rsp body is null");
            this.observer.onSuccess(response);
            return;
        }
        this.observer.onSuccess((GetBookshelfResponse) t.body());
    }

    @Override
    public void onFailure(Call<GetBookshelfResponse> call, Throwable e) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
        GetBookshelfResponse response = new GetBookshelfResponse();
        response.setCode(-2);
        // String.valueOf gives the text "null" for a missing message, so setMessage always
        // receives a string.
        response.setMessage(String.valueOf(e.getMessage()));
        this.observer.onSuccess(response);
    }
}
