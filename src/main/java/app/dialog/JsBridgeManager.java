package app.dialog;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.novel.proguard.DensityUtils;
import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

import shaded.BridgeMethod;

/**
 * The bridge between page scripts and the app. A page calls the app by loading
 * bytedance://dispatch_message/?func=&lt;name&gt;&amp;params=&lt;JSON&gt;&amp;__callback_id=&lt;id&gt;: the call goes
 * through JsBridgeDispatcher to the registry that has the name, and the answer goes back to the
 * page's ToutiaoJSBridge as {"__msg_type":"callback","__callback_id":id,"__params":answer}.
 */
@Keep
public final class JsBridgeManager {
    public static final JsBridgeManager instance = new JsBridgeManager();

    private final WeakHashMap<WebView, JsWebView> hosts = new WeakHashMap<>();

    private JsBridgeManager() {
        JsBridgeDispatcher.instance.register(new BoundMethods());
    }

    /**
     * The bridge host of a web view, made on first use.
     */
    public synchronized Object getJsWebView(WebView webView) {
        JsWebView host = hosts.get(webView);
        if (host == null) {
            host = new WebViewHost(webView);
            hosts.put(webView, host);
        }
        return host;
    }

    // Bit 4 of mask means the lifecycle was omitted.
    public static boolean handleUrlLoadingWithDefaults(JsBridgeManager manager, JsWebView host, String url, Lifecycle lifecycle, int mask, Object marker) {
        return manager.handleUrlLoading(host, url, (mask & 4) != 0 ? null : lifecycle);
    }

    /**
     * Runs the page's bridge call that url carries, unless the page's lifecycle has ended; true
     * when a registry had the name.
     */
    public boolean handleUrlLoading(JsWebView host, String url, Lifecycle lifecycle) {
        Uri uri = Uri.parse(url);
        if (host == null || !"bytedance".equals(uri.getScheme())
                || (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED)) {
            return false;
        }
        String name = uri.getQueryParameter("func");
        if (name == null) {
            return false;
        }
        String params = uri.getQueryParameter("params");
        try {
            return JsBridgeDispatcher.instance.dispatch(name, params != null ? new JSONObject(params) : new JSONObject(),
                    new BridgeContext(host, uri.getQueryParameter("__callback_id"), url));
        } catch (JSONException e) {
            Logger3.error("JsBridgeManager", "bad params of " + name);
            return false;
        }
    }

    // Bit 16 of mask means the last argument was omitted.
    public static void sendEventWithDefaults(JsBridgeManager manager, String callbackId, JSONObject params, JsWebView host, boolean event, Object extra, int mask, Object marker) {
        manager.sendEvent(callbackId, params, host, event);
    }

    /**
     * Sends the page the answer to its call callbackId (or, for an event, the event of that name).
     */
    public void sendEvent(String callbackId, JSONObject params, JsWebView host, boolean event) {
        WebView webView = host instanceof WebViewHolder ? ((WebViewHolder) host).getWebView() : null;
        if (webView == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject().put("__msg_type", event ? "event" : "callback")
                    .put(event ? "__event_id" : "__callback_id", callbackId)
                    .put("__params", params != null ? params : new JSONObject());
            webView.evaluateJavascript("javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + message + ")", null);
        } catch (JSONException e) {
            Logger3.error("JsBridgeManager", "answer not sent to " + callbackId);
        }
    }

    /**
     * The @BridgeMethod methods of the objects bound to the calling page's web view
     * (LifecycleBinder.bind): the one of the call's name runs and its BridgeResult is the answer.
     */
    private static final class BoundMethods extends JsMethodRegistry {
        @Override
        public boolean dispatch(String name, JSONObject params, BridgeContext bridgeContext) {
            WebView webView = bridgeContext.getWebView();
            if (webView == null) {
                return false;
            }
            for (Object target : LifecycleBinder.targetsOf(webView)) {
                for (Method method : target.getClass().getMethods()) {
                    BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
                    if (bridgeMethod == null || !bridgeMethod.name().equals(name)) {
                        continue;
                    }
                    try {
                        Object result = method.getParameterTypes().length == 1 ? method.invoke(target, params) : method.invoke(target);
                        bridgeContext.sendResult(result instanceof BridgeResult ? (BridgeResult) result : BridgeResult.a.a());
                    } catch (ReflectiveOperationException e) {
                        Logger3.error("JsBridgeManager", name + " failed: " + e.getCause());
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A web view as a bridge host: its objects are the ones bound to it in LifecycleBinder.
     */
    private static final class WebViewHost implements JsWebView, WebViewHolder, PageUrlHolder {
        private final WeakReference<WebView> webView;
        private String url;

        WebViewHost(WebView webView) {
            this.webView = new WeakReference<>(webView);
        }

        @Override
        public WebView getWebView() {
            return webView.get();
        }

        @Override
        public void addJavascriptInterface(Object obj, String name) {
            WebView view = webView.get();
            if (view != null) {
                view.addJavascriptInterface(obj, name);
            }
        }

        @Override
        public void bindObject(String name, Object obj) {
            WebView view = webView.get();
            if (view != null) {
                LifecycleBinder.bind(obj, view);
            }
        }

        @Override
        public Activity getActivity() {
            WebView view = webView.get();
            return view != null ? DensityUtils.findActivity(view.getContext()) : null;
        }

        @Override
        public String getUrl() {
            WebView view = webView.get();
            return url != null ? url : (view != null ? view.getUrl() : null);
        }

        @Override
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
