package com.bytedance.sdk.dp.ad;

import android.os.Bundle;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.melneza.retrofithttp.RetrofitHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Stand-in for the content SDK's bridge to the ad SDK's plugin fetch (outside SDK). It asks the
 * stand-in server (plugin.ads.example/plugin/fetch, through the app's HTTP client) for the plugin
 * of the listener's package, with the listener's config (sdk_version, plugin_version, app_id). A
 * served plugin is installed in Zeus and the listener hears 1000 with its class loader: the
 * plugin's classes are the content SDK's stand-ins, which ship in the app, so that is the app's
 * own. A refusal gives 1001 with the server's code in the extras, a failed request 1001 alone.
 */
public class AdManagerAdpater {

    private static final String FETCH = "https://plugin.ads.example/plugin/fetch";

    public void register(IPluginListener listener) {
        Bundle config = listener.config();
        HttpUrl.Builder url = HttpUrl.get(FETCH).newBuilder().addQueryParameter("package_name", listener.packageName());
        for (String key : config.keySet()) {
            url.addQueryParameter(key, config.getString(key));
        }
        RetrofitHttpManager.client().newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onPluginListener(1001, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optInt("code") != 1) {
                        Bundle extras = new Bundle();
                        extras.putInt("code", answer.optInt("code"));
                        listener.onPluginListener(1001, null, null, extras);
                        return;
                    }
                    Plugin plugin = new Plugin(answer.getJSONObject("data").getInt("version"),
                            AdManagerAdpater.class.getClassLoader());
                    Zeus.install(listener.packageName(), plugin);
                    listener.onPluginListener(1000, plugin.mClassLoader, null, null);
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });
    }
}
