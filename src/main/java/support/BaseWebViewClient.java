package support;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 web view's client for ad pages: while enabled, it loads each link in the same view.
 */
public class BaseWebViewClient extends WebViewClient {

    public boolean enabled = true;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (enabled && url != null && url.startsWith("http")) {
            view.loadUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
