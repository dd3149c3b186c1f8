package com.bykv.vk.openvk;

import android.view.View;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's express ad: the ad's view, which the SDK renders, and its
 * release; destroy takes the view away.
 */
public class TTNtExpressObject {
    private View expressNtView;

    public TTNtExpressObject(View expressNtView) {
        this.expressNtView = expressNtView;
    }

    public View getExpressNtView() {
        return expressNtView;
    }

    public void destroy() {
        expressNtView = null;
    }
}
