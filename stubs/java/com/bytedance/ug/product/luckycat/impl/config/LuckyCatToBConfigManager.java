package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.melneza.retrofithttp.ServerRedirect;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for LuckyCat's config manager: the app context, the login state the host reports and
 * the SDK's HTTP (JSON posts, sent to the stand-in server when duodu.server names one).
 */
public class LuckyCatToBConfigManager {

    private static final LuckyCatToBConfigManager instance = new LuckyCatToBConfigManager();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build();
    private Application application;
    private LuckyCatToBConfig config;
    private volatile boolean login;

    public static LuckyCatToBConfigManager getInstance() {
        return instance;
    }

    public void init(Application app, LuckyCatToBConfig toBConfig) {
        application = app;
        config = toBConfig;
    }

    public void setLogin(boolean isLogin) {
        login = isLogin;
    }

    public LuckyCatToBConfig getConfig() {
        return config;
    }

    public Context getAppContext() {
        return application;
    }

    public boolean isLogin() {
        return login;
    }

    public String addCommonParams(String url, boolean disableRequestParams) {
        return AppLog.addNetCommonParams(application, url, disableRequestParams, Level.L1);
    }

    /**
     * Posts the JSON body and returns at most maxLength characters of the answer; null when the
     * request fails.
     */
    public String executePost(int maxLength, String url, JSONObject body) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            String answer = response.body().string();
            return answer.length() > maxLength ? answer.substring(0, maxLength) : answer;
        } catch (Exception e) {
            return null;
        }
    }
}
