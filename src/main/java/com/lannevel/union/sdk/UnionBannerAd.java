/*
 * A loaded banner, as its contract defines it. Callers read its price, source and cache strings,
 * call render, resume and release during its life, and attach click views plus interaction and
 * dislike callbacks. They can read those callbacks back through the matching getters. A load
 * reports a list through UnionBannerAdListener.onLoad or a code and message through onError.
 */
package com.lannevel.union.sdk;

import android.view.View;

import app.dialog.AdDownloadInfo;

import java.util.List;

public interface UnionBannerAd {

    boolean isValid();

    int getType();

    String getCpm();

    String getTitle();

    /**
     * Both source() and getSource() exist, and this interface does not say how their values
     * differ.
     */
    String source();

    String getSource();

    String getWfSort();

    String getCacheTime();

    void render();

    void resume();

    void release();

    View getView();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo adInfo);

    void setClickViews(List<View> clickViewList);

    void setInteractionListener(InteractionListener listener);

    InteractionListener getInteractionListener();

    void setDislikeCallback(DislikeCallback callback);

    UnionBannerAd.DislikeCallback getDislikeCallback();

    interface UnionBannerAdListener {

        void onError(int code, String message);

        /**
         * Receives a list, so one load can deliver several banners.
         */
        void onLoad(List<UnionBannerAd> ad);
    }

    interface InteractionListener {

        void onAdShow(View view);

        void onAdClick(View view);
    }

    interface DislikeCallback {

        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
