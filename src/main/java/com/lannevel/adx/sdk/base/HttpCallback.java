/*
 * Adapts Retrofit's raw-body callback into two abstract hooks: the body is read into a string and
 * handed to OnSucceed, while a missing body, a read failure, an empty unsuccessful response or a
 * transport failure goes to OnFailed with a code and message. OnSucceed runs outside the first
 * try, so an exception it throws is only printed and never also reported through OnFailed.
 */
package com.lannevel.adx.sdk.base;

import android.text.TextUtils;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public abstract class HttpCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.e("HttpCallback", "HttpCallback =====response===>" + response.code());
        String succeeded = null;
        try {
            ResponseBody body = response.body();
            if (body == null) {
                OnFailed(-1, "请求失败，请稍后再试code=-1");
            } else {
                String result = body.string();
                // An empty body counts as success only when response.isSuccessful() is true. Any non-empty body
                // reaches OnSucceed without checking response.isSuccessful().
                if (!TextUtils.isEmpty(result) || response.isSuccessful()) {
                    succeeded = result;
                } else {
                    OnFailed(-1, "请求失败，请稍后再试code=-2");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            OnFailed(-1, "请求失败，请稍后再试code=-1");
        }
        if (succeeded != null) {
            try {
                OnSucceed(succeeded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        // Transport or conversion errors arrive here with code -2, and the message may be null.
        OnFailed(-2, t.getMessage());
    }


    public abstract void OnSucceed(String result);

    public abstract void OnFailed(int code, String msg);

}
