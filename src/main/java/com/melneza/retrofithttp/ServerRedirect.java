package com.melneza.retrofithttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that sends the app's HTTP to a stand-in server: when the system property
 * duodu.server names one (e.g. http://127.0.0.1:8080), each request goes there instead, with its
 * path and query kept and the host it was meant for in the X-Original-Host header. Off by default.
 */
public class ServerRedirect implements Interceptor {

    public static final String PROPERTY = "duodu.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url)
                .header("X-Original-Host", request.url().host()).build());
    }
}
