package com.airbnb.lottie;

import android.animation.ValueAnimator;

/**
 * Stand-in for Lottie's drawable: the repeat constant the app uses.
 */
public class LottieDrawable {
    public static final int INFINITE = ValueAnimator.INFINITE;
}
