package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK's news widget settings: its feed and ad listeners.
 */
public class DPWidgetNewsParams {

    IDPNewsListener listener = new IDPNewsListener() {
    };
    IDPAdListener adListener = new IDPAdListener() {
    };

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetNewsParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
