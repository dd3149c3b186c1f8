/*
 * Receives either a call's typed response, whose handling may throw JSONException, or its failure.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

import org.json.JSONException;

@bzu
public interface ResponseCallback<T> {

    void onResponse(Call<T> call, ApiResponse<T> response) throws JSONException;

    void onFailure(Call<T> call, Throwable throwable);
}
