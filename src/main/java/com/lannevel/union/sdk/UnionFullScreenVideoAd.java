/*
 * Contract for one loaded full-screen video. onLoad delivers a single ad, not a list, which the
 * caller shows with showFullScreenVideoAd on an Activity. Playback, click, skip and close events
 * then go to the attached interaction listener, and isClose reports whether the ad has closed. The
 * callback set matches UnionRewardVideoAd's, including onRewardVerify.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import app.dialog.AdDownloadInfo;

public interface UnionFullScreenVideoAd {

    boolean isValid();

    String getId();

    String getCpm();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo adInfo);

    String getWfSort();

    String getCacheTime();

    String source();

    boolean isApp();

    void showFullScreenVideoAd(Activity activity);

    //是否已关闭
    boolean isClose();

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener);

    interface UnionFullScreenVideoAdListener {

        void onError(int code, String Msg);

        void onLoad(UnionFullScreenVideoAd videoAd);
    }

    interface UnionFullScreenAdInteractionListener {

        void onAdShow();

        void onVideoComplete();

        void onVideoError();

        void onAdVideoBarClick();

        void onAdClose();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
