package com.bytedance.ug.product.depend.pendant.view.api;

/**
 * Stand-in for the pendant SDK's window-focus listener.
 */
public interface IFloatViewWindowFocusListener {
    void onWindowFocusChange(boolean hasFocus);

    void onNotActivate();

    void onComplete();
}
