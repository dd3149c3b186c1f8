/*
 * Adapts one AdItem.Bid to the LiquidFeedAd interface for native feed ads. Most getters read the
 * first asset of the bid's native payload once AdUtils.isVaild accepts the bid, and otherwise
 * return a fixed fallback. The payload, uuid and extra-info getters return values only for bids
 * that AdUtils.isSdkAd accepts. registerInteraction fires the show callback and tracking at once,
 * then wires the click view to AdUtils.adClick.
 */
package com.lannevel.adx.sdk.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import java.io.Serializable;

/**
 * Feed广告实现类
 */
public final class FeedAdImpl implements LiquidFeedAd, Serializable {


    /**
     * Source of every value this ad exposes. It is set only by the constructor and may be null,
     * which most getters answer with their fallback value.
     */
    private AdItem.Bid bid;
    /**
     * Read when a click happens, not when registerInteraction runs, so a listener set after
     * registration still takes effect.
     */
    private LiquidAdDownloadListener downloadListener;

    public FeedAdImpl(AdItem.Bid bid) {
        this.bid = bid;
    }

    @Override
    public final int getMode() {
        // The mode is the creative type of the first asset; -1 means there is no valid bid.
        if (bid != null && AdUtils.isVaild(bid)) {
            return bid.getAdmnative().getAssets().get(0).getCreativeType();
        }
        return -1;
    }

    @Override
    public final int getType() {
        if (bid != null && AdUtils.isVaild(bid)) {
            return bid.getAction();
        }
        return 0;
    }

    @Override
    public final String getTitle() {
        String titleStr = "";
        if (bid != null && AdUtils.isVaild(bid)) {
            titleStr = bid.getAdmnative().getAssets().get(0).getTitle();
            // When AdTool reports debug mode, the ad system name is appended; for example, title
            // Sale from system x becomes Sale(x).
            if (AdTool.getAdTool().isDebug()) {
                titleStr += "(" + bid.getAdSystem() + ")";
            }
        }
        return titleStr;
    }

    @Override
    public final String getDescreption() {
        String descString = "";
        if (bid != null && AdUtils.isVaild(bid)) {
            descString = bid.getAdmnative().getAssets().get(0).getData();
        }
        return descString;
    }

    @Override
    public final String getImageUrl() {
        String imgUrl = "";
        AdItem.Bid.Admnative.Assets.Img img;
        // Uses img first, falls back to img2 when img is null or has an empty URL, and stays empty
        // if neither has a URL.
        if (AdUtils.isVaild(bid)) {
            img = bid.getAdmnative().getAssets().get(0).getImg();
            if (img == null || TextUtils.isEmpty(img.getUrl())) {
                img = bid.getAdmnative().getAssets().get(0).getImg2();
            }

            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                imgUrl = img.getUrl();
            }
        }
        return imgUrl;
    }

    @Override
    public final String getimageUrl2() {
        AdItem.Bid.Admnative.Assets.Img img;
        String imgUrl = "";
        if (AdUtils.isVaild(bid)) {
            img = bid.getAdmnative().getAssets().get(0).getImg3();
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                imgUrl = img.getUrl();
            }
        }

        return imgUrl;
    }


    /**
     * Same pattern as getimageUrl2, but reads img4.
     */
    @Override
    public final String getImageUrl3() {
        AdItem.Bid.Admnative.Assets.Img img;
        String imgUrl = "";
        if (AdUtils.isVaild(bid)) {
            img = bid.getAdmnative().getAssets().get(0).getImg4();
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                imgUrl = img.getUrl();
            }
        }

        return imgUrl;
    }

    @Override
    public final int getImageScaleType() {
        // The default of 2 is returned when the bid is not valid; otherwise the asset's picLocOpt
        // value is returned unchanged.
        int imageScaleType = 2;
        if (AdUtils.isVaild(bid)) {
            imageScaleType = bid.getAdmnative().getAssets().get(0).getPicLocOpt();
        }
        return imageScaleType;
    }

    @Override
    public final Bitmap getLogo() {
        if (AdTool.getAdTool().getContext() == null) {
            return null;
        }

        // Chooses ad_logo_hz when the ad system equals huzhong, ignoring case, and ad_logo_jg
        // otherwise. The bitmap is decoded again on every call.
        int resId = R.mipmap.ad_logo_jg;
        if ("huzhong".equalsIgnoreCase(bid.getAdSystem())) {
            resId = R.mipmap.ad_logo_hz;
        }
        return BitmapFactory.decodeResource(AdTool.getAdTool().getContext().getResources(), resId);
    }

    @Override
    public final String getPayload() {
        String mAdSystem = null;
        // Non-SDK bids give null.
        if (AdUtils.isSdkAd(bid)) {
            mAdSystem = bid.getAdSystem();
        }
        return mAdSystem;
    }

    @Override
    public final String getUuid() {
        String mUuid = null;
        if (AdUtils.isSdkAd(bid)) {
            mUuid = bid.getUuid();
        }
        return mUuid;
    }

    /**
     * 获取额外返回的数据
     */
    @Override
    public final String getExtraInfo() {
        String data = null;
        if (AdUtils.isSdkAd(bid)) {
            data = bid.getExtraInfo();
        }

        return data;
    }


    @Override
    public final void registerInteraction(final ViewGroup container, final View clickView, final InteractionListener interactionListener) {
        // Both views are required, and a null container or click view throws before any callback
        // or tracking runs.
        if (container == null) {
            throw new IllegalArgumentException("container不能为null");
        }

        if (clickView == null) {
            throw new IllegalArgumentException("clickViews不能为null");
        }

        // The show callback and both tracker calls run at registration time, so registering the
        // same ad twice calls them twice.
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }

        if (null != bid) {
            LiquidAdTracker.show(bid);
            LiquidAdTracker.impress(bid);
        }

        // Replaces any click listener already on clickView. The SDK's click handling runs before
        // the caller's onAdClick.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AdUtils.adClick(clickView, bid, 0, downloadListener);

                if (interactionListener != null) {
                    interactionListener.onAdClick(clickView, FeedAdImpl.this);
                }

            }
        });

    }


    @Override
    public final void setDownloadListener(LiquidAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }



}
