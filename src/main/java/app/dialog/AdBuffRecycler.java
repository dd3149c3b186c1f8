package app.dialog;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.Map;

/**
 * Drops the preloaded ads: after a config reload, once an ad's app is installed (the ads of that
 * app), and each invalid ad the cache checks find.
 */
public class AdBuffRecycler {

    public static void recycle() {
        AdBuffCache.getInstance().clear();
    }

    public static void recycle(AdDownloadInfo info) {
        for (Map<Long, ? extends List<?>> buffs : java.util.Arrays.<Map<Long, ? extends List<?>>>asList(AdBuffCache.splashBuffs,
                AdBuffCache.interactionBuffs, AdBuffCache.drawBuffs, AdBuffCache.rewardBuffs, AdBuffCache.bannerBuffs,
                AdBuffCache.fullBuffs, AdBuffCache.feedBuffs, AdBuffCache.thirdBiddingInteractionBuffs, AdBuffCache.thirdBiddingRewardBuffs)) {
            for (List<?> ads : buffs.values()) {
                ads.removeIf(ad -> adInfo(ad) == info);
            }
        }
    }

    private static AdDownloadInfo adInfo(Object ad) {
        if (ad instanceof UnionSplashAd) return ((UnionSplashAd) ad).getAdInfo();
        if (ad instanceof UnionInteractionAd) return ((UnionInteractionAd) ad).getAdInfo();
        if (ad instanceof UnionDrawVideoAd) return ((UnionDrawVideoAd) ad).getAdInfo();
        if (ad instanceof UnionRewardVideoAd) return ((UnionRewardVideoAd) ad).getAdInfo();
        if (ad instanceof UnionBannerAd) return ((UnionBannerAd) ad).getAdInfo();
        if (ad instanceof UnionFullScreenVideoAd) return ((UnionFullScreenVideoAd) ad).getAdInfo();
        if (ad instanceof UnionFeedAd) return ((UnionFeedAd) ad).getAdInfo();
        return null;
    }

    public static void recycleAd(UnionSplashAd ad) {
    }

    public static void recycleAd(UnionInteractionAd ad) {
        ad.release();
    }

    public static void recycleAd(UnionDrawVideoAd ad) {
        ad.release();
    }

    public static void recycleAd(UnionRewardVideoAd ad) {
    }

    public static void recycleAd(UnionFullScreenVideoAd ad) {
    }

    public static void recycleAd(UnionBannerAd ad) {
        ad.release();
    }

    public static void recycleAd(UnionFeedAd ad) {
        ad.release();
    }

    /** The user chose to download in the dialog: the download activity's openings count anew. */
    public static void onDownloadConfirmed() {
        DownloadActivityGuard.openCount = 0;
    }
}
