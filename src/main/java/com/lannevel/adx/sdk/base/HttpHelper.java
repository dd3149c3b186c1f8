/*
 * Builds the SDK's single shared OkHttp and Retrofit stack for ad requests and keeps Retrofit
 * service proxies by name. Calls through those services pass the client's application interceptors
 * in the order they were added: a content-encoding step, then one that appends app, device,
 * location and signature fields to the URL query, then fixed headers, then the redirect
 * interceptor, and in debug mode body logging. The query's signature fields are copied out of the
 * JSON body that generateRequestBody builds, so both sides rely on the et, nonce_str and sign
 * keys. getUrl is a separate HttpURLConnection request that only reports a status code.
 */
package com.lannevel.adx.sdk.base;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.UserInfo;
import com.lannevel.adx.sdk.tracker.report.core.AdBoxTracker;
import com.lannevel.adx.sdk.tracker.report.util.NetworkUtil;
import com.lannevel.adx.sdk.utils.NetUtils;

import com.melneza.retrofithttp.ServerRedirect;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import retrofit2.Retrofit;

import org.json.JSONObject;

public class HttpHelper {
    /**
     * Default connect timeout in milliseconds (10 s); splash requests can replace it for a single
     * call in UrlParamsInterceptor.
     */
    public static final int TIMEOUT = 1000 * 10;
    public static final int READ_TIMEOUT = 1000 * 10;
    /**
     * Service proxies keyed by registration name; values are whatever Retrofit.create returned, so
     * callers of getHttpInterface cast them back to the interface they registered.
     */
    private Map<String, Object> httpClient = new HashMap<>();

    private OkHttpClient okHttpClient;


    private Retrofit retrofit;


    /**
     * Order matters: initRetrofit hands okHttpClient to the Retrofit builder, so the client must
     * be built first for services to get these interceptors.
     */
    private HttpHelper() {
        initOkHttpClient();
        initRetrofit();
    }

    /**
     * Runs after UrlParamsInterceptor, so it sees the rebuilt URL; addHeader appends rather than
     * replaces, so a request already carrying one of these names sends both values.
     */
    class HttpHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // The UA is resolved from AdTool's context on every request, so AdTool must be
            // initialised before any call goes out.
            builder.addHeader("User-Agent", GlobalConfig.getValidUA(AdTool.getAdTool().getContext()));
            builder.addHeader("Accept-Charset", "UTF-8");
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            builder.addHeader("Connection", "keep-alive");
            builder.addHeader("Accept", "*/*");
            return chain.proceed(builder.build());
        }

    }

    /**
     * Rebuilds each request URL with a fixed set of client fields appended after any query
     * parameters the service method already set.
     */
    class UrlParamsInterceptor implements Interceptor {

        private UrlParamsInterceptor() {}

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl httpUrl = request.url();


            // Scheme and host are copied unchanged; newBuilder keeps the path and the existing
            // query.
            HttpUrl.Builder builder = httpUrl.newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host());
            UserInfo userInfo = AdTool.getAdTool().getAdxManager().getUserInfo();
            // Without user info the query still carries user_id, just with an empty value.
            String userId = userInfo == null ? "" : userInfo.getUserId();

            // The body is read here only to copy its signature fields; a request with no body or a
            // non-JSON body yields empty strings for all three.
            String[] sign = getSignFromBody(request.body());
            builder.addQueryParameter("ad_version_code", AdConstant.VERSION_CODE);
            builder.addQueryParameter("ad_version_name", AdConstant.VERSION_NAME);
            builder.addQueryParameter("version_name", GlobalConfig.getVerName(AdTool.getAdTool().getContext()));
            builder.addQueryParameter("version_code", GlobalConfig.getVerCode(AdTool.getAdTool().getContext()) + "");
            builder.addQueryParameter("channel_name", AdTool.getAdTool().getChannel());
            builder.addQueryParameter("box_pkg_name", GlobalConfig.getPackName(AdTool.getAdTool().getContext()));
            builder.addQueryParameter("os_version", GlobalConfig.getSystemVersion());
            builder.addQueryParameter("network_type", NetworkUtil.getNetWorkType(AdTool.getAdTool().getContext()));
            builder.addQueryParameter("user_id", userId);
            builder.addQueryParameter("device_type", "4");
            builder.addQueryParameter("session_id", AdBoxTracker.getSessionId());
            // Indexes follow getSignFromBody's array: 0 is et, 1 is nonce_str, 2 is sign.
            builder.addQueryParameter("et", sign[0]);
            builder.addQueryParameter("nonce_str", sign[1]);
            builder.addQueryParameter("sign", sign[2]);

            builder.addQueryParameter("device_brand", GlobalConfig.getBrand());
            builder.addQueryParameter("device_model", GlobalConfig.getModel());
            builder.addQueryParameter("device_make", GlobalConfig.getMake());
            builder.addQueryParameter("latitude", GlobalConfig.mLatitude);
            builder.addQueryParameter("longitude", GlobalConfig.mLongitude);
            builder.addQueryParameter("accuracy", GlobalConfig.mAccuracy);
            builder.addQueryParameter("geo_time", GlobalConfig.mGeotime);
            builder.addQueryParameter("platform", "android");
            builder.addQueryParameter("android_id", GlobalConfig.getAndroidId(AdTool.getAdTool().getContext()));
            builder.addQueryParameter("device_id", GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
            builder.addQueryParameter("oaid", GlobalConfig.getOAID());
            builder.addQueryParameter("imei", GlobalConfig.getImei(AdTool.getAdTool().getContext()));

            // Method and body pass through untouched; only the URL differs from the incoming
            // request.
            Request newRequest = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(builder.build())
                    .build();

            // builder.build() is called again just for logging and yields the same URL as the one
            // sent.
            Log.d("HttpHelper", "request url = " + builder.build().url());

            // Splash ad requests use the slot's own timeout
            String requestType = request.url().queryParameter("req_from");
            // Only requests whose URL query has req_from equal to "2" take this branch; others go
            // straight to the final proceed with the client defaults.
            if (requestType != null && requestType.equalsIgnoreCase("2")) {
                try {
                    // A missing, non-numeric or out-of-int-range sd_slot_id throws
                    // NumberFormatException, which lands in the generic catch and sends the
                    // request with the 10 s defaults; for example, sd_slot_id=42 parses to 42L.
                    long slotId = Integer.parseInt(request.url().queryParameter("sd_slot_id"));
                    // The slot timeout is narrowed to int milliseconds and applied to both connect
                    // and read for this call only.
                    int timeOut = (int) AdTool.getAdTool().getAdxManager().getSlotTimeout(slotId);
                    Log.d("HttpHelper", slotId + " splash ad request use timeout " + timeOut);
                    return chain.withConnectTimeout(timeOut, TimeUnit.MILLISECONDS)
                            .withReadTimeout(timeOut, TimeUnit.MILLISECONDS)
                            .proceed(newRequest);
                } catch (IOException e) {
                    // Rethrown so a network failure raised inside proceed is not caught by the
                    // next clause and sent a second time.
                    throw e;
                } catch (Exception e) {
                    // Any non-IO failure while looking up the slot timeout falls back to a plain
                    // proceed with the client's default timeouts.
                    return chain.proceed(newRequest);
                }
            }

            return chain.proceed(newRequest);
        }

    }

    /**
     * Only requests that have a body and no Content-Encoding header yet are touched; they are
     * rebuilt with Content-Encoding: gzip and the same method and body object.
     */
    final class GzipRequestInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (request.body() == null || request.header("Content-Encoding") != null) {
                return chain.proceed(request);
            }
            Request compressedRequest = request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(compressedRequest);
        }

        /**
         * Wraps a body so its bytes are compressed as they are written; the compressed size is not
         * known beforehand, and a length of -1 makes OkHttp send it chunked.
         */
        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing flushes the remaining deflated bytes and the gzip trailer; without
                    // it the stream would end truncated.
                    gzipSink.close();
                }
            };
        }
    }


    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that happen once even with concurrent callers.
     */
    static class RetrofitHolder {
        public static HttpHelper instance = new HttpHelper();

        private RetrofitHolder() {}
    }

    /**
     * The first call builds the client, which reads AdTool.getAdTool().isDebug(), so AdTool has to
     * be set up before this is reached.
     */
    public static HttpHelper getInstance() {
        return RetrofitHolder.instance;
    }

    /**
     * A null or empty name is ignored, and the first registration of a name wins; later calls with
     * the same name but a different url or class change nothing. newBuilder keeps the shared
     * client, so registered services get the same interceptors, and Retrofit rejects a base url
     * whose path lacks a trailing slash.
     */
    public void registerHttpInterface(String name, String url, Class<?> clazz) {
        if (!TextUtils.isEmpty(name)) {
            if (!httpClient.containsKey(name)) {
                Retrofit forUrl = retrofit.newBuilder()
                        .baseUrl(url)
                        .build();
                Object service = forUrl.create(clazz);
                httpClient.put(name, service);
            }
        }
    }

    public Object getHttpInterface(String key) {
        // Returns null for a name that was never registered.
        return httpClient.get(key);
    }

    private void initRetrofit() {
        // Both hosts derive from the same base domain through the conf. and business. prefixes;
        // the shared Retrofit defaults to the conf host, but each registered service gets its own
        // base url.
        String baseAdConfigUrl = "http://conf." + AdConstant.BASE_URL;
        String baseCtestUrl = "http://business." + AdConstant.BASE_URL;
        retrofit = new Retrofit.Builder().client(okHttpClient)
                .baseUrl(baseAdConfigUrl).build();
        registerHttpInterface(AdInterface.name, baseAdConfigUrl, AdInterface.class);
        registerHttpInterface(CtestInterface.name, baseCtestUrl, CtestInterface.class);
    }

    private void initOkHttpClient() {
        // Keeps an existing client if this is ever called again.
        if (okHttpClient != null) {
            return;
        }
        // Application interceptors run in the order added, so logging, added last, shows the final
        // URL and headers; retryOnConnectionFailure lets OkHttp retry on connection-level
        // failures.
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new UrlParamsInterceptor())
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new ServerRedirect())
                .retryOnConnectionFailure(true);

        if (AdTool.getAdTool().isDebug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mBuilder.addInterceptor(loggingInterceptor);
        }
        okHttpClient = mBuilder.build();
    }

    /**
     *
     * @return [0]et [1]nonce_str [2]sign
     */
    private static  String[] getSignFromBody(RequestBody requestBody) {
        // Defaults to empty strings, so callers can index all three slots without null checks.
        String[] res = {"","",""};
        try {
            Buffer body = new Buffer();
            if(requestBody!=null){
                // The body is serialised into an in-memory buffer just to read it back as UTF-8
                // text.
                requestBody.writeTo(body);
                JSONObject bodyJson = new JSONObject(body.readUtf8());
                // optString returns an empty string for an absent key, so a JSON body lacking a
                // field leaves that slot empty.
                res[0] = bodyJson.optString("et");
                res[1] = bodyJson.optString("nonce_str");
                res[2] = bodyJson.optString("sign");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Builds the JSON ad-request body; an exception mid-way is logged and swallowed, so the
     * returned JSON then holds only the fields put before the failure.
     */
    public static String generateRequestBody(long slotId, int requestType, int reqFrom, boolean support_video, int pluginType, String dsp) {
        JSONObject jsonObject = new JSONObject();
        try {
            UserInfo userInfo = AdTool.getAdTool().getAdxManager().getUserInfo();
            // user_id and yid get the same value; both are empty when there is no user info.
            String userId = userInfo == null ? "" : userInfo.getUserId();
            String gender = userInfo == null ? "" : userInfo.getGender();
            jsonObject.put("user_id", userId);
            jsonObject.put("gender", gender);
            jsonObject.put("yid", userId);
            // pluginType here and requestType as isWf are sent as strings, while the other numeric
            // fields stay numbers.
            jsonObject.put("isPlugin", String.valueOf(pluginType));
            jsonObject.put("orientation", AdTool.getAdTool().getContext().getResources().getConfiguration().orientation);
            jsonObject.put("devicetype", 4);
            jsonObject.put("req_from", reqFrom);
            jsonObject.put("sd_slot_id", slotId);

            jsonObject.put("dsp", dsp);
            jsonObject.put("support_video", support_video);

            JSONObject data = new JSONObject();

            data.put("lat", GlobalConfig.mLatitude);
            data.put("lon", GlobalConfig.mLongitude );
            data.put("geo_accuracy", GlobalConfig.mAccuracy);
            data.put("geo_time", GlobalConfig.mGeotime);
            jsonObject.put("geo", data);

            // The division and addition run before the string concatenation, so et is the current
            // epoch second plus 300, about five minutes ahead: 1000123 ms becomes 1000 + 300 =
            // "1300".
            String time = System.currentTimeMillis() / 1000 + 300 + "";
            UUID nonce_str = UUID.randomUUID();
            jsonObject.put("et", time);
            jsonObject.put("nonce_str", nonce_str.toString());
            // The signature is computed over the path "/", et and the nonce; the same three values
            // go into the body so UrlParamsInterceptor can copy them into the query.
            jsonObject.put("sign", GlobalConfig.getSigNature(AdTool.getAdTool().getContext(), "/", time, nonce_str.toString()));

            jsonObject.put("channel_name", AdTool.getAdTool().getChannel());
            jsonObject.put("ver", GlobalConfig.getVerCode(AdTool.getAdTool().getContext()));
            jsonObject.put("vername", GlobalConfig.getVerName(AdTool.getAdTool().getContext()));
            jsonObject.put("box_pkg_name", GlobalConfig.getPackName(AdTool.getAdTool().getContext()));

            jsonObject.put("brand", GlobalConfig.getBrand());
            jsonObject.put("make", GlobalConfig.getMake());
            jsonObject.put("model", GlobalConfig.getModel());
            jsonObject.put("osv", GlobalConfig.getOsv());
            jsonObject.put("wifi_aps", GlobalConfig.getWifiAps());
            jsonObject.put("carrier", GlobalConfig.getCarrier(AdTool.getAdTool().getContext()));
            jsonObject.put("connectiontype", NetUtils.getNetWorkType(AdTool.getAdTool().getContext()));
            jsonObject.put("cpu_core_num", GlobalConfig.getCpuCoreNum());
            jsonObject.put("total_ram", GlobalConfig.getTotalRam());
            jsonObject.put("total_capacity", GlobalConfig.getTotalMemorySize(AdTool.getAdTool().getContext()));
            jsonObject.put("remain_capacity", GlobalConfig.getTotalAvailableMemorySize(AdTool.getAdTool().getContext()));
            jsonObject.put("mac", GlobalConfig.getMac(AdTool.getAdTool().getContext()));
            jsonObject.put("wifi_mac", GlobalConfig.getLocalMac());
            jsonObject.put("ua", GlobalConfig.getUserAgent(AdTool.getAdTool().getContext()));
            jsonObject.put("dpi", AdTool.getAdTool().getContext().getResources().getDisplayMetrics().densityDpi);
            jsonObject.put("density", AdTool.getAdTool().getContext().getResources().getDisplayMetrics().density);
            jsonObject.put("h", AdTool.getAdTool().getContext().getResources().getDisplayMetrics().heightPixels);
            jsonObject.put("w", AdTool.getAdTool().getContext().getResources().getDisplayMetrics().widthPixels);

            jsonObject.put("tg_i", -1);
            jsonObject.put("androidid", GlobalConfig.getAndroidId(AdTool.getAdTool().getContext()));
            jsonObject.put("device_id", GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
            jsonObject.put("imei", GlobalConfig.getImei(AdTool.getAdTool().getContext()));
            jsonObject.put("imsi", GlobalConfig.getImsi(AdTool.getAdTool().getContext()));
            jsonObject.put("isWf", String.valueOf(requestType));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("HttpHelper", "requestBody=" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Returns the HTTP status code, or 0 if anything fails, from a malformed URL to a timeout.
     */
    public static int getUrl(String url, String userAgent) {
        int responseCode = 0;
        HttpURLConnection connection = null;
        try {
            URL getUrl = new URL(url);
            connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
            connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
            connection.setRequestProperty("Cache-Control", "max-age=0");
            connection.setRequestProperty("User-Agent", userAgent);
            // These 7 s timeouts are independent of the shared client's 10 s defaults.
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(7000);
            connection.connect();
            responseCode = connection.getResponseCode();
        } catch (Exception e) {
            Log.e("HttpHelper", "Method getUrl() failed");
            e.printStackTrace();
        } finally {
            // The connection stays null when the URL fails to parse; otherwise it is released on
            // both the success and failure paths.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return responseCode;
    }
}
