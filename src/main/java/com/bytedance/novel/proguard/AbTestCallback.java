/*
 * Turns the network callback into one observer result. Every outcome, success or failure, reaches
 * the observer as an AbTestResponse, and negative codes mark errors raised here rather than by the
 * server.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import shaded.NullChecks;

@Keep
public final class AbTestCallback implements ResponseCallback<AbTestResponse> {
    final Observer3 observer;

    AbTestCallback(Observer3 observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<AbTestResponse> call, ApiResponse<AbTestResponse> response) {
        NullChecks.checkParameterNotNull(call, "call");
        NullChecks.checkParameterNotNull(response, "t");
        // A reply without a body becomes code -3, so the observer gets a response object instead
        // of null.
        if (response.body() == null) {
            AbTestResponse errMsg = new AbTestResponse();
            errMsg.setCode(-3);
            errMsg.setMessage("http rsp body is null");
            this.observer.onResult(errMsg);
        } else {
            this.observer.onResult(response.body());
        }

    }

    @Override
    public void onFailure(Call<AbTestResponse> call, Throwable error) {
        NullChecks.checkParameterNotNull(call, "call");
        NullChecks.checkParameterNotNull(error, "e");
        // A transport failure becomes code -2 carrying the error text. String.valueOf turns a null
        // message into the text "null".
        AbTestResponse errMsg = new AbTestResponse();
        errMsg.setCode(-2);
        errMsg.setMessage(String.valueOf(error.getMessage()));
        this.observer.onResult(errMsg);
    }
}
