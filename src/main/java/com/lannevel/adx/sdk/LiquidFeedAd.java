/*
 * Declares a native feed ad. It has getters for text, image URLs, a logo Bitmap and metadata, plus
 * setters for interaction and download listeners. registerInteraction takes a container, a click
 * view and an InteractionListener, whose callbacks each receive the ad they concern.
 */
package com.lannevel.adx.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface LiquidFeedAd {
    String getUuid();

    String getimageUrl2();

    String getImageUrl3();

    int getType();

    String getExtraInfo();

    int getMode();

    String getTitle();

    String getDescreption();

    String getImageUrl();

    String getPayload();

    Bitmap getLogo();

    int getImageScaleType();

    void registerInteraction(ViewGroup container, View clickView, InteractionListener interactionListener);

    void setDownloadListener(LiquidAdDownloadListener adDownloadListener);

    interface FeedAdListener {
        void onError(int code, String message);

        /**
         * Loading hands back a list, so one successful load can yield several ads.
         */
        void onLoad(List<LiquidFeedAd> ads);
    }

    interface InteractionListener {
        void onAdShow(LiquidFeedAd ad);

        void onAdClick(View view, LiquidFeedAd ad);
    }

}
