package com.melneza.retrofithttp.request;

import android.os.Handler;
import android.os.Looper;

import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.callback.SimpleCallBack;
import com.melneza.retrofithttp.exception.ApiException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form POST: params(k, v) adds fields, execute sends it and answers on the main thread.
 */
public class PostRequest {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public void execute(final SimpleCallBack callBack) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        RetrofitHttpManager.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, new ApiException(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    deliver(callBack, body, null);
                } else {
                    deliver(callBack, null, new ApiException(response.code(), body));
                }
            }
        });
    }

    private static void deliver(final SimpleCallBack callBack, final String body, final ApiException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callBack.onError(error);
                } else {
                    callBack.onSuccess(body);
                }
            }
        });
    }
}
