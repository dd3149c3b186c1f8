/*
 * Contract for a loaded feed ad, shaped like UnionBannerAd: price, source and cache getters,
 * render, resume and release, a view, and click views. Get and set pairs for the dislike and
 * interaction callbacks let callers read back what was attached. A load reports a list through
 * UnionFeedAdListener or a code and message through onError.
 */
package com.lannevel.union.sdk;

import android.view.View;

import app.dialog.AdDownloadInfo;

import java.util.List;

public interface UnionFeedAd {

    boolean isValid();

    int getType();

    String source();

    String getCpm();

    String getTitle();

    String getSource();

    String getWfSort();

    String getCacheTime();

    void render();

    void resume();

    void release();

    View getView();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo adInfo);

    void setDislikeCallback(DislikeCallback dislikeCallback);

    DislikeCallback getDislikeCallback();

    void setInteractionListener(InteractionListener interactionListener);

    InteractionListener getInteractionListener();

    void setClickViews(List<View> clickViews);

    interface UnionFeedAdListener {

        void onError(int code, String Msg);

        void onLoad(List<UnionFeedAd> ad);
    }

    interface DislikeCallback {

        void onShow();

        void onSelected(int position, String value, boolean enforce);

        /**
         * Compared with UnionBannerAd.DislikeCallback, this callback adds onRefuse alongside
         * onCancel.
         */
        void onRefuse();

        void onCancel();
    }

    interface InteractionListener {

        void onAdShow(View view);

        void onAdClick(View view);
    }
}
