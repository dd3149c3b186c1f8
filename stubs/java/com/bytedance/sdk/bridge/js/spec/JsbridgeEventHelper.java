// Stand-in for the JS bridge SDK's JsbridgeEventHelper: posts a named event to a page's ToutiaoJSBridge.
package com.bytedance.sdk.bridge.js.spec;

import android.os.Build;
import android.webkit.WebView;

import org.json.JSONObject;

public final class JsbridgeEventHelper {
    /** Instance form, called as JsbridgeEventHelper.a.a(event, params, webView). */
    public static final Companion a = new Companion();

    private JsbridgeEventHelper() {
    }

    /** Static form of Companion.a. */
    public static void a(String event, JSONObject params, WebView webView) {
        a.a(event, params, webView);
    }

    public static final class Companion {
        Companion() {
        }

        /** Sends {__msg_type:"event", __event_id:event, __params:params} to the page script. */
        public void a(String event, JSONObject params, WebView webView) {
            if (webView == null || event == null) {
                return;
            }
            try {
                JSONObject message = new JSONObject();
                message.put("__msg_type", "event");
                message.put("__event_id", event);
                message.put("__params", params != null ? params : new JSONObject());
                String script = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + message + ")";
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl(script);
                }
            } catch (Exception ignored) {
                // A failed event is dropped, as a page that is gone cannot take it.
            }
        }
    }
}
