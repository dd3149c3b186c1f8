/*
 * Fans WebView URL-loading and page-start events out to the interceptors listed in
 * WebPageInterceptorRegistry, and does nothing when the registry is disabled.
 * DelegatingWebViewClient calls it from its URL-loading and page-start callbacks.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.Iterator;

@Keep
public final class WebPageEventDispatcher {

    public static final WebPageEventDispatcher instance = new WebPageEventDispatcher();

    private WebPageEventDispatcher() {
    }

    /**
     * Returns true if any interceptor claimed the URL, and false when disabled or when the list is
     * empty.
     */
    public final boolean shouldOverrideUrl(WebView webView, String url) {
        NullChecks.checkParameterNotNull(webView, "view");
        NullChecks.checkParameterNotNull(url, "url");
        if (!WebPageInterceptorRegistry.instance.isEnabled()) return false;
        boolean handled = false;
        // The registry's list is a plain ArrayList, so it must not change while this loop runs.
        Iterator webPageInterceptorIterator = WebPageInterceptorRegistry.instance.getListeners().iterator();

        // Once an interceptor has handled the url, the remaining ones are not asked.
        do {
            do {
                if (webPageInterceptorIterator.hasNext()) {
                    WebPageInterceptor webPageInterceptor = (WebPageInterceptor) webPageInterceptorIterator.next();
                    // Example: with A returning false, B true and C after them, A and B are asked,
                    // C is not, and the result is true.
                    if (!handled) if (webPageInterceptor.shouldOverrideUrlLoading(webView, url))
                        handled = true;
                    else continue;
                    handled = true;
                    continue;
                }
                return handled;
            } while (true);
        } while (true);
    }

    /**
     * Every interceptor is told, in list order; none can stop the others.
     */
    public final void notifyPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (WebPageInterceptorRegistry.instance.isEnabled()) {
            Iterator webPageInterceptorIterator = WebPageInterceptorRegistry.instance.getListeners().iterator();

            do {
                if (webPageInterceptorIterator.hasNext())
                    ((WebPageInterceptor) webPageInterceptorIterator.next()).onPageStarted(webView, url, bitmap);
                else return;
            } while (true);
        }
    }
}
