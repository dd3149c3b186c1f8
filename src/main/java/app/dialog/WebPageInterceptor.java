/*
 * Listener told of page starts and asked whether to take over a URL load.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;

@Keep
public interface WebPageInterceptor {
    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
