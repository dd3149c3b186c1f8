package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Lottie's animation view (the JSON animation renderer is not rebuilt), with the
 * members the app calls: playAnimation() plays, cancelAnimation() cancels, a(listener) listens.
 * Playing pulses the view's scale once a second, repeatCount more times; the named animation and
 * assets are not loaded.
 */
public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.15f, 1f).setDuration(1000);

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
    }

    public void setAnimation(String assetName) {
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    /**
     * Plays the animation.
     */
    public void playAnimation() {
        animator.start();
    }

    /**
     * Cancels the animation.
     */
    public void cancelAnimation() {
        animator.cancel();
    }

    public void a(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }
}
