/*
 * Holds the bid and backup list for a reward video ad; both are assigned directly to public fields
 * after construction and exposed through LiquidRewardVideoAd. Showing delegates to
 * AdxHelper.showRewardVideoAd with the bid's orientation and this ad's uuid. The listeners set
 * here are only stored for other code to fetch.
 */
package com.lannevel.adx.sdk.impl;

import android.app.Activity;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.entity.AdItem;

import java.io.Serializable;
import java.util.List;

public final class RewardVideoAdImpl implements LiquidRewardVideoAd, Serializable {
    private InteractionListener interactionListener;
    private LiquidAdDownloadListener downloadListener;
    /**
     * Construction time in milliseconds. getCacheTime reports whole seconds since then; for
     * example, 2500 ms later it gives 2.
     */
    private long startTime = 0;
    public AdItem.Bid bid;
    public List<String> backupList;

    public RewardVideoAdImpl() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final String getCacheTime() {
        return "" + (System.currentTimeMillis() - this.startTime) / 1000;
    }

    @Override
    public final boolean isApp() {
        return null != this.bid && this.bid.getAction() == 5;
    }

    @Override
    public final String getCpm() {
        // With no bid, the CPM is the string 0; otherwise the bid's own string is returned as-is.
        return null != this.bid ? this.bid.getCpm() : "0";
    }

    @Override
    public final String getId() {
        return null != this.bid && AdUtils.isVaild(this.bid) ? String.valueOf(this.bid.getAdmnative().getAdId()) : "";
    }

    @Override
    public final int getType() {
        if (this.bid != null && AdUtils.isVaild(this.bid)) {
            return this.bid.getAction();
        } else {
            return 0;
        }
    }

    @Override
    public final String getPayload() {
        String mAdSystem = null;
        if (AdUtils.isSdkAd(this.bid)) {
            mAdSystem = this.bid.getAdSystem();
        }
        return mAdSystem;
    }

    @Override
    public final List<String> getAdxBackupList() {
        return this.backupList;
    }

    @Override
    public final String getUuid() {
        // Gives null only when the bid passes neither isSdkAd nor isVaild; passing either check is
        // enough to read the uuid.
        return !AdUtils.isSdkAd(this.bid) && !AdUtils.isVaild(this.bid) ? null : this.bid.getUuid();
    }

    @Override
    public final String getExtraInfo() {
        String data = null;
        if (AdUtils.isSdkAd(this.bid)) {
            data = this.bid.getExtraInfo();
        }
        return data;
    }

    @Override
    public final void showRewardVideoAd(Activity activity, boolean isForce) {
        // Orientation falls back to 1 when no bid is set, and getUuid supplies the id that
        // AdxHelper receives.
        int orientation = this.bid == null ? 1 : this.bid.getOrientation();
        AdxHelper.showRewardVideoAd(activity, orientation, this.getUuid(), isForce);
    }

    @Override
    public final void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return this.interactionListener;
    }

    @Override
    public final void setDownloadListener(LiquidAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final LiquidAdDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    @Override
    public final String source() {
        // Fixed source tag, the same string as AdConstant.ADX.
        return "adx";
    }
}
