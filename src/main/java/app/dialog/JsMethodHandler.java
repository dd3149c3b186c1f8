/*
 * Callback that JsMethodRegistry.dispatch runs with the call's JSON parameters and context.
 */
package app.dialog;

import org.json.JSONObject;

@Keep
public interface JsMethodHandler {
    void handle(JSONObject params, BridgeContext bridgeContext);
}
