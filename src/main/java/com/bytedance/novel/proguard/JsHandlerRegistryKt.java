/*
 * Kotlin-style extension helpers that attach a JsHandler to a JsWebViewBridge. register binds the
 * handler to the bridge's WebView through LifecycleBinder and adds it to JsHandlerManager under
 * the bridge key. unregister undoes both steps, clears the handler's context and logs it. A null
 * bridge or a null WebView makes either helper do nothing. An empty key also makes it do nothing,
 * but this case is logged.
 */
package com.bytedance.novel.proguard;

import android.text.TextUtils;
import android.webkit.WebView;

import app.dialog.Keep;
import app.dialog.LifecycleBinder;
import support.NullChecks;

@Keep
public final class JsHandlerRegistryKt {

    public static final void register(JsHandler handler, JsWebViewBridge bridge) {
        NullChecks.checkParameter(handler, "$this$register");
        if (bridge != null) {
            String key = bridge.getKey();
            if (TextUtils.isEmpty(key)) {
                Logger2.INSTANCE.log("INovelJSHandlerInterface", "[register] key is empty");
                return;
            }
            WebView webview = bridge.getWebView();
            if (webview == null) {
                return;
            }
            // Binding happens before registering, so a handler that reaches the manager through
            // this path is bound to a WebView.
            LifecycleBinder.INSTANCE.bind(handler, webview);
            JsHandlerManager.INSTANCE.register(key, handler);
        }
    }

    public static final void unregister(JsHandler handler, JsWebViewBridge bridge) {
        NullChecks.checkParameter(handler, "$this$unregister");
        if (bridge != null) {
            String key = bridge.getKey();
            if (TextUtils.isEmpty(key)) {
                Logger2.INSTANCE.log("INovelJSHandlerInterface", "[unregister] key is empty");
                return;
            }
            WebView webview = bridge.getWebView();
            if (webview == null) {
                return;
            }
            LifecycleBinder.INSTANCE.unbind(handler, webview);
            JsHandlerManager.INSTANCE.unregister(key, handler);
            // Passes null so the handler drops its host after it leaves the registry.
            handler.bindContext(null);
            Logger2.INSTANCE.log("INovelJSHandlerInterface", "un register " + handler.getClass().getName());
        }
    }
}
