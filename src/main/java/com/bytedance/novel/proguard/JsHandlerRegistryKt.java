package com.bytedance.novel.proguard;

import android.text.TextUtils;
import android.webkit.WebView;

import app.dialog.Keep;
import app.dialog.LifecycleBinder;
import support.NullChecks;

@Keep
public final class JsHandlerRegistryKt {

    /**
     * Does nothing for a null bridge, an empty key (logged) or a bridge without a web view;
     * otherwise ties the handler to the web view and files it under the key.
     */
    public static final void register(JsHandler $this$register, JsWebViewBridge bridge) {
        NullChecks.checkParameter($this$register, "$this$register");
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
            LifecycleBinder.INSTANCE.bind($this$register, webview);
            JsHandlerManager.INSTANCE.register(key, $this$register);
        }
    }

    /**
     * Same guards as register; on success it reverses both bindings, then clears the handler's
     * host with null.
     */
    public static final void unregister(JsHandler $this$unregister, JsWebViewBridge bridge) {
        NullChecks.checkParameter($this$unregister, "$this$unregister");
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
            LifecycleBinder.INSTANCE.unbind($this$unregister, webview);
            JsHandlerManager.INSTANCE.unregister(key, $this$unregister);
            $this$unregister.bindContext(null);
            Logger2 logger2 = Logger2.INSTANCE;
            logger2.log("INovelJSHandlerInterface", "un register " + $this$unregister.getClass().getName());
        }
    }
}
