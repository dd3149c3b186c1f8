package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Pangle ad SDK's express ad: the ad's view, which the SDK renders, and its
 * release; destroy takes the view away.
 */
public class TTNativeExpressAd {
    private View expressAdView;

    public TTNativeExpressAd(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void destroy() {
        expressAdView = null;
    }
}
