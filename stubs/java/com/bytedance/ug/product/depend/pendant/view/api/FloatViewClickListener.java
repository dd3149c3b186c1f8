package com.bytedance.ug.product.depend.pendant.view.api;

/**
 * Stand-in for the pendant SDK's listener of the pendant's taps and states.
 */
public interface FloatViewClickListener {
    void onAdClicked();

    void onStartClick();

    void onExpandClick();

    void onCompleteDismiss();

    void onNotActivatedDismiss();

    void onLoginClick();

    void onDismiss(String type);

    void onAnimationStarted();

    void onAnimationEnd();

    void onCloseClick();

    void onSetRedPacketShellVisible(boolean visible);

    void onTreasureClick();
}
