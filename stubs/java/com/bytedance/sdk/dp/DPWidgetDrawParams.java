package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Stand-in for the content SDK's full-screen video feed settings: the first ad's position, the
 * close button and the feed and ad listeners.
 */
public class DPWidgetDrawParams {

    int adOffset;
    boolean hideClose;
    View.OnClickListener closeListener;
    IDPDrawListener listener = new IDPDrawListener() {
    };
    IDPAdListener adListener = new IDPAdListener() {
    };

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int adOffset) {
        this.adOffset = adOffset;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hideClose, View.OnClickListener closeListener) {
        this.hideClose = hideClose;
        this.closeListener = closeListener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
