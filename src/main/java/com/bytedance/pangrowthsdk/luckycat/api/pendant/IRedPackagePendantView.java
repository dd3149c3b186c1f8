/*
 * Contract for the floating reward pendant: a page name; open, treasure-box and loading animations
 * that report through Animator listeners; tips and bottom text; progress with ad variants;
 * complete and not-activated states; and visibility. Click and window-focus listeners are set on
 * it, and the isPlaying queries let callers check whether an animation is running before they
 * start another one.
 */
package com.bytedance.pangrowthsdk.luckycat.api.pendant;

import android.animation.Animator;
import android.view.View;

public interface IRedPackagePendantView {

    String getPage();

    void playOpenAnimation(String text, float progress, Animator.AnimatorListener listener);

    void playOpenAnimation(String text, Animator.AnimatorListener listener);

    void showTips(String text, long second);

    void hideTips();

    void setProgress(float progress);

    void setOnClickListener(View.OnClickListener listener);

    void showCompleteView();

    void showNotActivatedView();

    void setVisibility(int status);

    void setFloatListener(IRedPackagePendantClickListener clickListener);

    void showBottomText(String text);

    void hideBottomText();

    boolean isPlayingOpenEggAnimation();

    void playOpenTreasureBoxAnimation(String text, Animator.AnimatorListener listener);

    void hideTreasureTips();

    void showTreasureTips(String text, boolean needLink);

    void setWindowFocusChangedListener(IRedPackagePendantWindowFocusListener listener);

    boolean isPlayingOpenAnimation();

    void showRepeatPlayTips();

    void showAdTips(String text, long second);

    void setAdBottomText(String text);

    void setAdProgress(float progress);

    void showAdOpenAnimation();

    //展示loading态宝箱
    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener listener);

    //loading态结束展示首状态宝箱
    void hideLoadingTreasureBoxAnimation();
}
