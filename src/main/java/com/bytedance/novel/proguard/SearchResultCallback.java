/*
 * Turns the outcome of a book search call into one SearchResultResponse for the stored observer,
 * so success and failure reach it the same way. A reply with no body becomes code -3 with a fixed
 * message. A failed call becomes code -2 carrying the exception's message, or the text "null" when
 * there is none.
 */
package com.bytedance.novel.proguard;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public final class SearchResultCallback implements ResponseCallback<SearchResultResponse> {

    final Observer3 observer;

    SearchResultCallback(Observer3 observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<SearchResultResponse> call, ApiResponse<SearchResultResponse> t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (t.body() == null) {
            SearchResultResponse rsp = new SearchResultResponse();
            rsp.setCode(-3);
            rsp.setMessage("http rsp body is null");
            this.observer.onResult(rsp);
            return;
        }
        this.observer.onResult(t.body());
    }

    @Override
    public void onFailure(Call<SearchResultResponse> call, Throwable e) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
        SearchResultResponse rsp = new SearchResultResponse();
        rsp.setCode(-2);
        rsp.setMessage(String.valueOf(e.getMessage()));
        this.observer.onResult(rsp);
    }
}
