package com.bytedance.ug.product.depend.pendant.view.api;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the pendant SDK's pendant view type (a View).
 */
public interface IFloatPendantView {
    View getView();

    String getPage();

    void setFloatListener(FloatViewClickListener listener);

    void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener);

    void setProgress(float progress);

    void setAdProgress(float progress);

    void playOpenAnimation(String url, Animator.AnimatorListener listener);

    void playOpenAnimation(String url, float targetProgress, Animator.AnimatorListener listener);

    boolean isPlayingOpenAnimation();

    boolean isPlayingOpenEggAnimation();

    void playOpenTreasureBoxAnimation(String url, Animator.AnimatorListener listener);

    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener listener);

    void hideLoadingTreasureBoxAnimation();

    void showTreasureTips(String text, boolean withLogin);

    void hideTreasureTips();

    void showRepeatPlayTips();

    void showCompleteView();

    void showNotActivatedView();

    void showAdOpenAnimation();

    void showAdTips(String text, long duration);

    void setAdBottomText(String text);

    void showTips(String text, long duration);

    void hideTips();

    void showBottomText(String text);

    void hideBottomText();
}
