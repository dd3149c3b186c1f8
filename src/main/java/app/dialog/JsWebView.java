/*
 * Host abstraction BridgeContext holds weakly: page URL, owning activity, and ways to expose
 * objects to scripts.
 */
package app.dialog;

import android.app.Activity;

@Keep
public interface JsWebView {
    void addJavascriptInterface(Object obj, String name);

    void bindObject(String name, Object obj);

    Activity getActivity();

    String getUrl();

    void setUrl(String url);
}
