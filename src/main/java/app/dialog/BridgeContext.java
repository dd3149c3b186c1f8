/*
 * Carries the event name and page URL of one bridge call and holds the JsWebView host only weakly,
 * so keeping a context does not keep the page alive. The web view, page URL and activity are
 * looked up from the host on each call and can turn null once the host is collected. sendResult
 * sends a result back to the page through JsBridgeManager under the stored name, and resolveUrl
 * picks between the URL the host recorded at page start and the page URL.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.BridgeResult;

import java.lang.ref.WeakReference;

@Keep
public class BridgeContext implements BridgeEvent {
    /**
     * Event name that sendResult reports under; it may be null or empty, in which case results are
     * dropped.
     */
    private final String name;
    private final String currentUrl;
    /**
     * Weak, so every getter below must cope with the host being gone and returns null rather than
     * failing.
     */
    private final WeakReference<JsWebView> webViewRef;

    /**
     * The web view and currentUrl are required, while name may be null.
     */
    public BridgeContext(JsWebView jsWebView, String name, String currentUrl) {
        NullChecks.checkParameterNotNull(jsWebView, "webView");
        NullChecks.checkParameterNotNull(currentUrl, "currentUrl");
        this.name = name;
        this.currentUrl = currentUrl;
        this.webViewRef = new WeakReference<JsWebView>(jsWebView);
    }

    // Bit 4 of mask means currentUrl was omitted and defaults to an empty string.
    public BridgeContext(JsWebView jsWebView, String name, String currentUrl, int mask, ConstructorMarker marker) {
        // Example: mask 5 has bit 4 set, so currentUrl becomes empty and getPageUrl later falls
        // back to the host's own URL.
        this(jsWebView, name, (mask & 4) != 0 ? "" : currentUrl);
    }

    public final String getName() {
        return this.name;
    }

    public WebView getWebView() {
        JsWebView host = this.webViewRef.get();
        // A host that is not a WebViewHolder has no reachable WebView, so getWebView returns null
        // for it.
        if (!(host instanceof WebViewHolder)) host = null;
        WebViewHolder holder = (WebViewHolder) host;
        return holder != null ? holder.getWebView() : null;
    }

    public JsWebView getHost() {
        return this.webViewRef.get();
    }

    public final String getPageUrl() {
        String url;
        // An empty stored URL means none was given at construction, so the host's live URL is used
        // instead, or null if the host is gone.
        if (TextUtils.isEmpty(this.currentUrl)) {
            JsWebView host = this.webViewRef.get();
            url = host != null ? host.getUrl() : null;
        } else {
            url = this.currentUrl;
        }
        return url;
    }

    @Override
    public Activity getActivity() {
        // Three lookups in turn: the host's own activity, then the web view's context, then the
        // context of the first ancestor view that belongs to an activity.
        JsWebView host = this.webViewRef.get();
        Activity hostActivity = host != null ? host.getActivity() : null;
        if (hostActivity != null) return hostActivity;

        WebView webView = getWebView();
        Context context = webView != null ? webView.getContext() : null;
        // Activity is itself a ContextWrapper, so this unwraps wrapper contexts one base at a time
        // until an Activity appears or the chain ends.
        while (context != null && context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Walk up the view tree until a parent view belongs to an activity.
        WebView parentWebView = getWebView();
        ViewParent viewParent = parentWebView != null ? parentWebView.getParent() : null;
        while (viewParent != null) {
            View parentView = viewParent instanceof View ? (View) viewParent : null;
            if ((parentView != null ? parentView.getContext() : null) instanceof Activity) {
                break;
            } else {
                viewParent = viewParent.getParent();
            }
        }

        // If the walk ran off the top of the view tree, viewParent is null here and the method
        // ends with null.
        View parentView = viewParent instanceof View ? (View) viewParent : null;
        context = parentView != null ? parentView.getContext() : null;
        while (context != null && context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    @Override
    public void sendResult(BridgeResult bridgeResult) {
        NullChecks.checkParameterNotNull(bridgeResult, "bridgeResult");
        JsWebView host = getHost();
        // The result is sent only when there is a name to send it under and the host still exists;
        // otherwise it is silently dropped.
        if (!TextUtils.isEmpty(this.name) && host != null) {
            JsBridgeManager instance = JsBridgeManager.instance;
            String eventName = this.name;
            if (eventName == null) NullChecks.throwNpe();
            JsBridgeManager.sendEventWithDefaults(instance, eventName, bridgeResult.a(), host, false, null, 16, null);
        }
    }

    public final String resolveUrl() {
        String url = null;
        // With the config flag off, or a host that is not a PageUrlHolder, url stays null and
        // getPageUrl decides.
        if (BridgeConfigProvider.instance.getConfig().useStartedPageUrl()) {
            JsWebView host = getHost();

            if (host != null && host instanceof PageUrlHolder) url = ((PageUrlHolder) host).getUrl();
        }

        // An empty recorded URL counts as missing, so the page URL is used in its place.
        if (url == null || url.length() == 0) url = getPageUrl();
        // A null result goes to NullChecks.throwNpe instead of being handed back.
        if (url == null) NullChecks.throwNpe();
        return url;
    }
}
