/*
 * Declares a rewarded video ad. It has identifiers, type, source, payload, CPM and cache time as
 * strings, a backup list, and paired setters and getters for interaction and download listeners.
 * Showing it needs an Activity. InteractionListener has callbacks for show, click, close, video
 * completion and reward verification.
 */
package com.lannevel.adx.sdk;

import android.app.Activity;

import java.util.List;

public interface LiquidRewardVideoAd {
    String getId();

    int getType();

    String getUuid();

    String source();

    String getExtraInfo();

    String getPayload();

    String getCpm();

    boolean isApp();

    String getCacheTime();

    List<String> getAdxBackupList();

    void setInteractionListener(InteractionListener interactionListener);

    InteractionListener getInteractionListener();

    void setDownloadListener(LiquidAdDownloadListener downloadListener);

    LiquidAdDownloadListener getDownloadListener();

    /**
     * An Activity is required to show the ad; isForce is passed on as the bid's is_force.
     */
    void showRewardVideoAd(Activity activity,boolean isForce);

    /**
     * A load reports either one ad or an error code with its message.
     */
    interface RewardVideoAdListener {
        void onLoad(LiquidRewardVideoAd rewardAd);

        void onError(int code, String errorMsg);
    }

    interface InteractionListener {
        void onAdShow();

        void onAdClick(int isSecond);

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify();
    }
}
