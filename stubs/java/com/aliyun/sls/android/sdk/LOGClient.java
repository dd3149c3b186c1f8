package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;
import com.melneza.retrofithttp.ServerRedirect;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the Aliyun log service client: posts a log group's JSON to
 * http://{project}.{endpoint}/logstores/{store}/shards/lb (through the app's stand-in server
 * setting) and answers the callback. Keeps the database of cached records when asked to.
 */
public class LOGClient {

    private final String endpoint;
    private final OkHttpClient client;

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider provider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new ServerRedirect()).build();
        if (conf.cachable) {
            SLSDatabaseManager.getInstance().setupDB(context);
        }
    }

    public void asyncPostCachedLog(final PostCachedLogRequest request, final CompletedCallback<PostCachedLogRequest, PostCachedLogResult> callback) {
        Request post = new Request.Builder()
                .url("http://" + request.mProject + "." + endpoint + "/logstores/" + request.mLogStoreName + "/shards/lb")
                .post(RequestBody.create(request.mJsonString, MediaType.get("application/json")))
                .build();
        client.newCall(post).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new LogException(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(request, new PostCachedLogResult());
                } else {
                    callback.onFailure(request, new LogException("HTTP " + response.code()));
                }
            }
        });
    }
}
