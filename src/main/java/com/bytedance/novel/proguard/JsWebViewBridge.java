/*
 * Supplies the key that groups handlers in JsHandlerManager and the WebView they bind to.
 */
package com.bytedance.novel.proguard;

import android.webkit.WebView;

import app.dialog.Keep;

@Keep
public interface JsWebViewBridge {
    String getKey();

    WebView getWebView();

    void onEvent(String str, String str2);
}
