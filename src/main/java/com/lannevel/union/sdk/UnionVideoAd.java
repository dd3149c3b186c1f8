/*
 * Contract that pairs a reward video with a full-screen video. UnionVideoAdListener.onLoad passes
 * one ad of each kind plus isRewardFirst. The shown ad reports through UnionAdInteractionListener,
 * whose callbacks match the reward and full-screen interaction listeners.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

public interface UnionVideoAd {

    String getId();

    UnionAdInteractionListener getAdInteractionListener();

    void showVideoAd(Activity activity);

    void setUnionAdInteractionListener(UnionAdInteractionListener unionAdInteractionListener);

    interface UnionVideoAdListener {

        void onError(int code, String Msg);

        void onLoad(UnionRewardVideoAd rewardAd, UnionFullScreenVideoAd fullScreenAd, boolean isRewardFirst);
    }

    interface UnionAdInteractionListener {

        void onAdShow();

        void onVideoComplete();

        void onVideoError();

        void onAdVideoBarClick();

        void onAdClose();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
