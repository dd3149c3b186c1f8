/*
 * Contract for one loaded reward video. onLoad delivers a single ad that the caller shows with
 * showRewardVideoAd on an Activity. Show, completion, error, bar click, skip, close and
 * onRewardVerify events then go to the attached listener. isClose reports whether the ad has
 * closed, and getProType is exposed here but not on the full-screen ad.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import app.dialog.AdDownloadInfo;

public interface UnionRewardVideoAd {

    boolean isValid();

    String getId();

    String getCpm();

    int getProType();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo adInfo);

    boolean isApp();

    String source();

    String getWfSort();

    String getCacheTime();

    void showRewardVideoAd(Activity activity);

    //是否已关闭
    boolean isClose();

    UnionRewardAdInteractionListener getAdInteractionListener();

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener unionRewardAdInteractionListener);

    interface UnionRewardVideoAdListener {

        void onError(int code, String Msg);

        void onLoad(UnionRewardVideoAd unionRewardVideoAd);
    }

    interface UnionRewardAdInteractionListener {

        void onAdShow();

        void onVideoComplete();

        void onVideoError();

        void onAdVideoBarClick();

        void onAdClose();

        /**
         * Carries the verify result with a reward amount and name.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
