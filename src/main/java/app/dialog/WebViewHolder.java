package app.dialog;

import android.webkit.WebView;

/**
 * A bridge host that has a WebView.
 */
@Keep
public interface WebViewHolder {
    WebView getWebView();
}
