/*
 * Wraps an optional WebViewClient and forwards every callback to it, or to the base WebViewClient
 * when there is none. The two URL-loading callbacks first tell JsBridgeManager and
 * WebPageEventDispatcher about the URL, then ask the delegate, and report an override when either
 * side asked for one. onPageStarted informs interceptors and records the URL on PageUrlHolder web
 * views before forwarding. Several callbacks use the delegate only from a minimum API level and
 * fall back to the base class below it, even when a delegate is set.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@Keep
public final class DelegatingWebViewClient extends WebViewClient {

    /**
     * May be null; every callback then takes the base class's behaviour.
     */
    private final WebViewClient delegate;

    public DelegatingWebViewClient(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        NullChecks.checkParameterNotNull(webView, "view");
        NullChecks.checkParameterNotNull(url, "url");
        // The bridge manager sees each URL first, whatever the later outcome; its return value
        // does not affect the result.
        JsBridgeManager.handleUrlLoadingWithDefaults(JsBridgeManager.instance, (JsWebView) JsBridgeManager.instance.getJsWebView(webView), url, null, 4, null);
        boolean intercepted = WebPageEventDispatcher.instance.shouldOverrideUrl(webView, url);
        // The delegate is always asked, even when an interceptor already claimed the URL, so its
        // side effects still happen.
        boolean delegateResult = delegate != null ? delegate.shouldOverrideUrlLoading(webView, url) : super.shouldOverrideUrlLoading(webView, url);
        // Example: interceptor true and delegate false gives true, so WebView does not load the
        // URL itself.
        return delegateResult || intercepted;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

        // This variant tolerates null arguments; with a null request, String.valueOf turns the
        // missing URL into the text "null".
        if (webView != null) JsBridgeManager.handleUrlLoadingWithDefaults(JsBridgeManager.instance, (JsWebView) JsBridgeManager.instance.getJsWebView(webView), String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null), null, 4, null);
        // Interceptors are asked only when view, request and its URL are all present; otherwise
        // intercepted is false.
        boolean intercepted = webView != null && webResourceRequest != null && webResourceRequest.getUrl() != null && WebPageEventDispatcher.instance.shouldOverrideUrl(webView, webResourceRequest.getUrl().toString());
        boolean delegateResult = delegate != null ? delegate.shouldOverrideUrlLoading(webView, webResourceRequest) : super.shouldOverrideUrlLoading(webView, webResourceRequest);
        return delegateResult || intercepted;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (delegate != null) delegate.onPageFinished(webView, url);
        else super.onPageFinished(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // A non-null response from the delegate is used; a null one falls through to the base
        // class's response.
        WebResourceResponse webResourceResponse = null;
        if (delegate != null) {
            webResourceResponse = delegate.shouldInterceptRequest(webView, url);
            if (webResourceResponse != null) return webResourceResponse;
        }

        webResourceResponse = super.shouldInterceptRequest(webView, url);
        return webResourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Below API 21 the base implementation runs even when a delegate exists.
        return delegate != null && Build.VERSION.SDK_INT >= 21 ? delegate.shouldInterceptRequest(webView, webResourceRequest) : super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return delegate != null ? delegate.shouldOverrideKeyEvent(webView, keyEvent) : super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int threatType, SafeBrowsingResponse safeBrowsingResponse) {
        if (delegate != null) delegate.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
        else super.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        if (delegate != null) delegate.doUpdateVisitedHistory(webView, url, isReload);
        else super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (delegate != null) delegate.onReceivedError(webView, errorCode, description, failingUrl);
        else super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Below API 23 the base error handling runs in place of the delegate.
        if (delegate != null && Build.VERSION.SDK_INT >= 23) {
            delegate.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        } else {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The boolean returned tells WebView whether the render-process crash was handled; the
        // delegate decides only from API 26.
        return (delegate != null && Build.VERSION.SDK_INT >= 26) ? delegate.onRenderProcessGone(webView, renderProcessGoneDetail) : super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        if (this.delegate != null) this.delegate.onReceivedLoginRequest(webView, realm, account, args);
        else super.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Same API 23 gate as the resource-error callback above.
        if (delegate != null && Build.VERSION.SDK_INT >= 23) {
            delegate.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
            return;
        }
        super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Interceptors see the page start before the URL is stored and before the delegate runs.
        WebPageEventDispatcher.instance.notifyPageStarted(webView, url, bitmap);
        // Only web views implementing PageUrlHolder record the URL; that recorded value is what
        // PageUrlHolder.getUrl returns afterwards.
        if (webView != null && webView instanceof PageUrlHolder) ((PageUrlHolder) webView).setUrl(url);
        if (delegate != null) delegate.onPageStarted(webView, url, bitmap);
        else super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (delegate != null) delegate.onScaleChanged(webView, oldScale, newScale);
        else super.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        // Below API 23 the delegate is not told about the visible commit.
        if (delegate != null && Build.VERSION.SDK_INT >= 23) {
            delegate.onPageCommitVisible(webView, url);
            return;
        } else {
            super.onPageCommitVisible(webView, url);
            return;
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (delegate != null) delegate.onUnhandledKeyEvent(webView, keyEvent);
        else super.onUnhandledKeyEvent(webView, keyEvent);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        // Client-certificate requests reach the delegate only from API 21.
        if (delegate != null && Build.VERSION.SDK_INT >= 21) {
            delegate.onReceivedClientCertRequest(webView, clientCertRequest);
            return;
        } else {
            super.onReceivedClientCertRequest(webView, clientCertRequest);
            return;
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        if (delegate != null) delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        else super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Without a delegate the base class handling runs, which cancels the load on SSL errors.
        if (delegate != null) delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
        else super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMessage, Message continueMessage) {
        if (delegate != null) delegate.onTooManyRedirects(webView, cancelMessage, continueMessage);
        else super.onTooManyRedirects(webView, cancelMessage, continueMessage);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (delegate != null) delegate.onFormResubmission(webView, dontResend, resend);
        else super.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        // Forwarded as is, with no bridge or interceptor involvement, like most callbacks here.
        if (delegate != null) delegate.onLoadResource(webView, url);
        else super.onLoadResource(webView, url);
    }
}
