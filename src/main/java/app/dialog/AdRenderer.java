package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.box.x5Webview.X5WebViewActivity;
import com.wellatro.ad.data.AdData;

/**
 * Opens a feed ad's landing page in the web page screen.
 */
public class AdRenderer {

    private AdData adData;

    public static AdRenderer create(AdData adData) {
        AdRenderer renderer = new AdRenderer();
        renderer.adData = adData;
        return renderer;
    }

    public void update(AdData adData) {
        this.adData = adData;
    }

    public void openLandingPage(Context context) {
        if (!TextUtils.isEmpty(adData.clickUrl)) {
            X5WebViewActivity.startWebViewActivity(context, adData.clickUrl, null);
        }
    }
}
