package com.melneza.retrofithttp;

import com.melneza.retrofithttp.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry to the host's HTTP calls.
 */
public class RetrofitHttpManager {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerRedirect())
            .build();

    public static OkHttpClient client() {
        return client;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
