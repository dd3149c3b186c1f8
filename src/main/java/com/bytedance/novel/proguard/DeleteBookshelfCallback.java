/*
 * Adapts the delete-bookshelf HTTP call to an Observer3, so every outcome arrives through
 * onSuccess with a DeleteBookshelfResponse. A missing body becomes code -3, and a transport
 * failure becomes code -2 with the exception message. Observers must therefore read getCode rather
 * than wait for an error callback.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import app.dialog.Intrinsics;

@Keep
public final class DeleteBookshelfCallback implements ResponseCallback<DeleteBookshelfResponse> {
    final Observer3 observer;

    DeleteBookshelfCallback(Observer3 observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<DeleteBookshelfResponse> call, ApiResponse<DeleteBookshelfResponse> t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (t.body() == null) {
            DeleteBookshelfResponse response = new DeleteBookshelfResponse();
            response.setCode(-3);
            response.setMessage("http rsp body is null");
            this.observer.onSuccess(response);
            return;
        }
        this.observer.onSuccess((DeleteBookshelfResponse) t.body());
    }

    @Override
    public void onFailure(Call<DeleteBookshelfResponse> call, Throwable e) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
        DeleteBookshelfResponse response = new DeleteBookshelfResponse();
        response.setCode(-2);
        // String.valueOf turns a missing exception message into the text "null", so setMessage
        // never receives null.
        response.setMessage(String.valueOf(e.getMessage()));
        this.observer.onSuccess(response);
    }
}
