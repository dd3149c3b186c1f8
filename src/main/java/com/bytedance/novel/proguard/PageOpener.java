package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.novel.data.source.DataSource;
import com.bytedance.novel.data.source.NovelDataSource;
import com.bytedance.novel.view.NovelReaderActivity;

import app.dialog.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a novel page for a uri. The route is the query parameter novel_page_type, else the uri's
 * host: "novel_reader" opens NovelReaderActivity on book_id and item_id; any other route goes to
 * the handler registered for it ("novel_webview" opens NovelWebActivity). A plain http(s) uri is
 * opened as a "novel_webview" page.
 */
@Keep
public class PageOpener {

    public static final String ROUTE_READER = "novel_reader";
    public static final String ROUTE_WEB = "novel_webview";

    public static final PageOpener registry = new PageOpener();

    private static final Map<String, UrlHandler> handlers = new HashMap<>();

    public Map<String, UrlHandler> getHandlers() {
        return handlers;
    }

    public void open(Context context, Uri uri, Bundle bundle, DataSource dataSource) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            uri = new Uri.Builder().scheme("novel").authority("novel_business")
                    .appendQueryParameter("url", uri.toString())
                    .appendQueryParameter("novel_page_type", ROUTE_WEB)
                    .build();
        }
        String route = uri.getQueryParameter("novel_page_type");
        if (TextUtils.isEmpty(route)) {
            route = uri.getHost();
        }
        if (ROUTE_READER.equals(route)) {
            openReader(context, uri, bundle, dataSource);
            return;
        }
        UrlHandler handler = route != null ? handlers.get(route) : null;
        if (handler == null) {
            Logger2.instance.warn("NovelSdk.PageOpener", "no page for " + uri);
            return;
        }
        handler.handle(uri, context);
    }

    private void openReader(Context context, Uri uri, Bundle bundle, DataSource dataSource) {
        String bookId = uri.getQueryParameter("book_id");
        String itemId = uri.getQueryParameter("item_id");
        if (dataSource != null && !TextUtils.isEmpty(bookId)) {
            NovelDataSource.INSTANCE.setDataSource(dataSource, bookId);
        }
        Intent intent = new Intent(context, NovelReaderActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("NOVEL_ID", bookId);
        intent.putExtra("CHAPTER_ID", itemId);
        intent.putExtra("NOVEL_URL", uri.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
