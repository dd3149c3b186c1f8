package com.bytedance.novel.reader.page.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view a view page shows. It remembers whether a page has been loaded, so the page is
 * loaded only once.
 */
public class WebPageView extends WebView {
    private boolean urlLoaded;

    @SuppressLint("SetJavaScriptEnabled")
    public WebPageView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public boolean isUrlLoaded() {
        return urlLoaded;
    }

    @Override
    public void loadUrl(String url) {
        urlLoaded = true;
        super.loadUrl(url);
    }
}
