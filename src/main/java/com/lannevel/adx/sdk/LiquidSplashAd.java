/*
 * Declares a splash ad that supplies its own View for display, along with metadata getters and
 * settable interaction and download listeners.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public interface LiquidSplashAd {
    String getUuid();

    int getType();

    String getExtraInfo();

    View getView();

    void setInteractionListener(InteractionListener interactionListener);

    void setDownloadListener(LiquidAdDownloadListener adDownloadListener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onLoad(LiquidSplashAd ad);

        /**
         * A timeout is reported apart from onError, with no code or message.
         */
        void onTimeout();
    }


    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }


}
