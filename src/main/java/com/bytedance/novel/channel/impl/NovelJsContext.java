package com.bytedance.novel.channel.impl;

import com.bytedance.novel.proguard.JsHandlerHost;
import com.bytedance.novel.proguard.JsWebViewBridge;
import com.bytedance.novel.proguard.ViewContainer;

import app.dialog.Keep;

/**
 * What a channel web view's JS handlers work in: the page (fragment or activity) that holds the
 * web view, and the web view.
 */
@Keep
public final class NovelJsContext implements JsHandlerHost {
    private final ViewContainer container;
    private final JsWebViewBridge webView;

    public NovelJsContext(ViewContainer container, JsWebViewBridge webView) {
        this.container = container;
        this.webView = webView;
    }

    @Override
    public ViewContainer getContainer() {
        return container;
    }

    @Override
    public JsWebViewBridge getWebView() {
        return webView;
    }
}
