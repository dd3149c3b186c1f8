package com.bytedance.novel.proguard;

import android.net.Uri;
import android.text.TextUtils;

import app.dialog.NovelDockerHost;
import app.dialog.UiProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Completes a page URL with the host's common query parameters (app and device ids, ...) and the
 * given extra ones. A parameter that the URL already has is kept as it is.
 */
public final class UrlBuilder {
    public static final UrlBuilder INSTANCE = new UrlBuilder();

    private UrlBuilder() {
    }

    public static String build(String url) {
        return build(url, null);
    }

    /**
     * An empty URL is returned as it is.
     */
    public static String build(String url, Map<String, String> extra) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        HashMap<String, String> params = new HashMap<>();
        NovelDockerHost host = NovelDockerHost.currentInstance();
        UiProvider provider = host != null ? host.getDialogProvider() : null;
        if (provider != null && provider.getExtras() != null) {
            params.putAll(provider.getExtras());
        }
        if (extra != null) {
            params.putAll(extra);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The default-argument form: bit 2 of mask leaves out extra.
     */
    public static String build(UrlBuilder self, String url, Map<String, String> extra, int mask, Object marker) {
        return build(url, (mask & 2) != 0 ? null : extra);
    }
}
