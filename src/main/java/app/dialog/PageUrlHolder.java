/*
 * Stores a page URL, written by DelegatingWebViewClient.onPageStarted and read by
 * BridgeContext.resolveUrl.
 */
package app.dialog;

@Keep
public interface PageUrlHolder {
    String getUrl();

    void setUrl(String url);
}
