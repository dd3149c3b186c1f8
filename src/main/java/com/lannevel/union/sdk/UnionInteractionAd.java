/*
 * Contract for a loaded interaction ad with price and source getters, render, resume and release.
 * Its interaction listener reports render success with the rendered width and height, render
 * failure, show, click and close. A getter and setter let an implementation keep the imported
 * UnifiedInterstitialAD with the wrapper. Loads report a list.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.dialog.AdDownloadInfo;

import java.util.List;

public interface UnionInteractionAd {

    boolean isValid();

    String getCpm();

    String getTitle();

    int getType();

    String source();

    String getSource();

    String getWfSort();

    String getCacheTime();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo info);

    UnifiedInterstitialAD getUnifiedInterstitialAD();

    void setUnifiedInterstitialAD(UnifiedInterstitialAD unifiedInterstitialAD);

    void render();

    void resume();

    void release();

    void setInteractionListener(InteractionListener interactionListener);

    InteractionListener getInteractionListener();

    interface UnionInteractionAdListener {

        void onError(int code, String Msg);

        void onLoad(List<UnionInteractionAd> ad);
    }

    interface InteractionListener {

        /**
         * Passes the rendered view with its width and height as floats.
         */
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();
    }
}
