/*
 * Contract for a loaded splash ad. The caller receives it from UnionSplashAdListener.onLoad and
 * calls render with a container, which returns a boolean. It also exposes two imported library
 * splash objects: TTSplashAd through a getter only, and SplashAD through a getter and setter. The
 * load listener adds onTimeout and zoom-out hooks, and isSupportZoomOut is queried as a boolean.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;

import app.dialog.AdDownloadInfo;

public interface UnionSplashAd {

    boolean isValid();

    String source();

    String getCpm();

    String getWfSort();

    String getCacheTime();

    AdDownloadInfo getAdInfo();

    void setAdInfo(AdDownloadInfo adInfo);

    void setInteractionListener(InteractionListener interactionListener);

    InteractionListener getInteractionListener();

    TTSplashAd getTTSplashAd();

    boolean render(ViewGroup container);

    SplashAD getSplashAD();

    void setSplashAd(SplashAD splashAD);

    interface UnionSplashAdListener {

        void onError(int code, String Msg);

        void onTimeout();

        void onLoad(UnionSplashAd unionSplashAd);

        void onZoomOut();

        boolean isSupportZoomOut();
    }

    interface InteractionListener {

        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
