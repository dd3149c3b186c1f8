package com.lannevel.adx.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.utils.BrowserUtil;

import java.util.ArrayList;

/**
 * What kind of bid an ad is, and what a tap on it does.
 */
public class AdUtils {

    private static AdItem.Bid lastClickedAd;

    /**
     * A placeholder bid that hands the slot to a network SDK (ad system "__sdk__...").
     */
    public static boolean isSdkAd(AdItem.Bid bid) {
        return bid != null && bid.getAdSystem() != null && bid.getAdSystem().startsWith("__sdk__");
    }

    /**
     * The exchange's own bid: an id and at least one asset.
     */
    public static boolean isVaild(AdItem.Bid bid) {
        return bid != null && !TextUtils.isEmpty(bid.getUuid()) && bid.getAdmnative() != null
                && bid.getAdmnative().getAssets() != null && !bid.getAdmnative().getAssets().isEmpty()
                && bid.getAdmnative().getAssets().get(0) != null;
    }

    public static boolean isVideoAd(AdItem.Bid bid) {
        return isVaild(bid) && !TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getVideoUrl());
    }

    /**
     * The market score image of a star rating (1 to 5).
     */
    public static int matchMarketScore(int star) {
        int[] scores = {R.mipmap.ad_market_score_1, R.mipmap.ad_market_score_2, R.mipmap.ad_market_score_3,
                R.mipmap.ad_market_score_4, R.mipmap.ad_market_score_5};
        return scores[Math.max(1, Math.min(5, star)) - 1];
    }

    /**
     * Reports the tap and opens the bid's link: a deep link in its app, an app's .apk in the
     * browser, a web page in the ad's landing page.
     */
    public static void adClick(View view, AdItem.Bid bid, int index, LiquidAdDownloadListener listener) {
        if (!isVaild(bid) || bid.getAdmnative().getLink() == null) {
            return;
        }
        lastClickedAd = bid;
        LiquidAdTracker.click(bid, index);
        AdItem.Bid.Admnative.Link link = bid.getAdmnative().getLink();
        String url = link.getUrl();
        Context context = view.getContext();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (link.getAction() == 5 && (url.endsWith(".apk") || url.contains(".apk?"))) {
            BrowserUtil.openExternalBrowser(context, url);
            return;
        }
        AdItem.Bid.Admnative.Assets assets = bid.getAdmnative().getAssets().get(0);
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", "adx");
        intent.putExtra("complainUrl", bid.getComplainUrl());
        if (bid.getEffectiveTime() > 0) {
            intent.putExtra("effectiveTime", bid.getEffectiveTime());
        }
        if (bid.getFormSubmitPatterns() != null) {
            intent.putStringArrayListExtra("formSubmitPatterns", new ArrayList<>(bid.getFormSubmitPatterns()));
        }
        intent.putExtra("slot_id", String.valueOf(bid.getSlotId()));
        intent.putExtra("adx_id", String.valueOf(bid.getAdmnative().getAdId()));
        intent.putExtra("title", assets.getTitle());
        intent.putExtra("description", assets.getData());
        intent.putExtra("downloadTag", link.getAction() == 5 ? 1 : -1);
        intent.putExtra("schemeSupport", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static AdItem.Bid getLastClickedAd() {
        return lastClickedAd;
    }

    public static void clearAD() {
        lastClickedAd = null;
    }
}
