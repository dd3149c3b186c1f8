package com.bytedance.ug.sdk.pandant.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Stand-in for the LuckyCat pendant SDK (its art and animations are not rebuilt): the pendant is a
 * text view showing the progress, tips and bottom text it is given; a tap is its start click (its
 * login click when not activated), and each animation ends at once.
 */
public class PendantViewSDK {

    public static IFloatPendantView createPendantView(String pdid) {
        return new PendantView(LuckyCatToBConfigManager.getInstance().getAppContext(), pdid);
    }

    static class PendantView extends TextView implements IFloatPendantView {
        private final String page;
        private FloatViewClickListener listener;
        private IFloatViewWindowFocusListener focusListener;
        private float progress;
        private String tips;
        private String bottomText;
        private boolean notActivated;

        PendantView(Context context, String pdid) {
            super(context);
            page = pdid;
            setBackgroundColor(Color.parseColor("#FFF15331"));
            setTextColor(Color.WHITE);
            setPadding(12, 12, 12, 12);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (notActivated) {
                        listener.onLoginClick();
                    } else {
                        listener.onStartClick();
                    }
                }
            });
            refresh();
        }

        private void refresh() {
            setText(tips != null ? tips : bottomText != null ? bottomText : Math.round(progress * 100) + "%");
        }

        private void play(Animator.AnimatorListener animatorListener) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0);
            if (animatorListener != null) {
                animator.addListener(animatorListener);
            }
            if (listener != null) {
                listener.onAnimationStarted();
            }
            animator.start();
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            if (focusListener != null) {
                focusListener.onWindowFocusChange(hasWindowFocus);
            }
        }

        @Override public View getView() { return this; }
        @Override public String getPage() { return page; }
        @Override public void setFloatListener(FloatViewClickListener l) { listener = l; }
        @Override public void setWindowFocusChangedListener(IFloatViewWindowFocusListener l) { focusListener = l; }
        @Override public void setProgress(float p) { progress = p; refresh(); }
        @Override public void setAdProgress(float p) { setProgress(p); }
        @Override public void playOpenAnimation(String url, Animator.AnimatorListener l) { play(l); }
        @Override public void playOpenAnimation(String url, float target, Animator.AnimatorListener l) { setProgress(target); play(l); }
        @Override public boolean isPlayingOpenAnimation() { return false; }
        @Override public boolean isPlayingOpenEggAnimation() { return false; }
        @Override public void playOpenTreasureBoxAnimation(String url, Animator.AnimatorListener l) { play(l); }
        @Override public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener l) { play(l); }
        @Override public void hideLoadingTreasureBoxAnimation() { }
        @Override public void showTreasureTips(String text, boolean withLogin) { showTips(text, 0); }
        @Override public void hideTreasureTips() { hideTips(); }
        @Override public void showRepeatPlayTips() { showTips("再来一次", 0); }
        @Override public void showCompleteView() { notActivated = false; setProgress(1f); }
        @Override public void showNotActivatedView() { notActivated = true; showTips("登录领取", 0); }
        @Override public void showAdOpenAnimation() { play(null); }
        @Override public void showAdTips(String text, long duration) { showTips(text, duration); }
        @Override public void setAdBottomText(String text) { showBottomText(text); }
        @Override public void showTips(String text, long duration) { tips = text; refresh(); }
        @Override public void hideTips() { tips = null; refresh(); }
        @Override public void showBottomText(String text) { bottomText = text; refresh(); }
        @Override public void hideBottomText() { bottomText = null; refresh(); }
    }
}
