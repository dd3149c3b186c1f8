/*
 * Gives a JS handler its view container and web-view bridge.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface JsHandlerHost {
    ViewContainer getContainer();

    JsWebViewBridge getWebView();
}
