/*
 * Entry contract for loading every ad kind. Each call takes a UnionAdSlot that describes the
 * request. loadBannerAd and loadFeedAd return an ad directly, while fetchBannerAd, loadFeedAdAsync
 * and the other load methods report through the listener of the matching ad interface. The preload
 * methods take a slot, or raw ids, with no listener.
 */
package com.lannevel.union.sdk;

import java.util.List;

public interface UnionAdManager {

    /**
     * expireTs is passed alongside the slot, as it is to preloadSplashAdWf; this interface does
     * not fix its unit.
     */
    void loadSplashAd(final UnionAdSlot unionAdSlot, final UnionSplashAd.UnionSplashAdListener unionSplashAdListener, long expireTs);

    void loadRewardVideoAd(final UnionAdSlot unionAdSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener);

    void loadFullScreenVideoAd(final UnionAdSlot unionAdSlot, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener);

    /**
     * Takes both the reward and the full-screen listener in one call rather than
     * UnionVideoAd.UnionVideoAdListener.
     */
    void loadUnionVideoAd(final UnionAdSlot unionAdSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenVideoAdListener);

    UnionBannerAd loadBannerAd(final UnionAdSlot unionAdSlot);

    void fetchBannerAd(final UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener adRequest);

    UnionFeedAd loadFeedAd(final UnionAdSlot unionAdSlot);

    void loadFeedAdAsync(final UnionAdSlot unionAdSlot, final UnionFeedAd.UnionFeedAdListener unionBannerAdListener);

    void loadInteractionExpressAdAsync(final UnionAdSlot unionAdSlot, final UnionInteractionAd.UnionInteractionAdListener interactionAdListener);

    void loadDrawVideoAd(final UnionAdSlot unionAdSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener);

    void setTTShowDownloadDialog(boolean show);

    /**
     * Takes a raw slot id and a list of ad ids instead of a UnionAdSlot. isFs is a boolean here,
     * while UnionAdSlot carries is_fs as a string that defaults to "0".
     */
    void preLoadWfVideoAd(long slotId, List<Long> adIds, boolean isFs);

    void preloadFeedWf(final UnionAdSlot unionAdSlot);

    void preloadBannerWf(final UnionAdSlot unionAdSlot);

    void preloadDrawAdWf(final UnionAdSlot unionAdSlot);

    void preloadInteractionAdWf(final UnionAdSlot unionAdSlot);

    void preloadSplashAdWf(final UnionAdSlot unionAdSlot, long expireTs);
}
