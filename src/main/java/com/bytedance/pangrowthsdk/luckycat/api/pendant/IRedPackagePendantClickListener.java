/*
 * Callbacks a pendant view fires for taps, dismissals, animation start and end, and shell
 * visibility; onFloatViewClick also passes whether the tap hit an ad, and its flag.
 */
package com.bytedance.pangrowthsdk.luckycat.api.pendant;

public interface IRedPackagePendantClickListener {
    //点击悬浮窗回调 isAd 广告的点击回调
    void onFloatViewClick(boolean isAd, String adFlag);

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
