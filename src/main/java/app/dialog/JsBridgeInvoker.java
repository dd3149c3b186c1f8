/*
 * Contract for running bridge methods by name: call returns nothing, invokeMethod returns a
 * BridgeResult, and canHandle and isAvailable are yes/no checks.
 */
package app.dialog;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONObject;

@Keep
public interface JsBridgeInvoker {
    void call(String name, JSONObject params, BridgeContext bridgeContext);

    boolean canHandle(WebView webView);

    BridgeResult invokeMethod(String name, JSONObject params, BridgeContext bridgeContext);

    boolean isAvailable();
}
