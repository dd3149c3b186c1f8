package app.dialog;

import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.AdBuffUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The union ads loaded ahead of their show, and the union ads' loader: the exchange's draw videos
 * (served from the cache when one is there), and its splash, feed and reward ads for a slot whose
 * waterfall names the exchange (adx). The other networks' SDKs are not in the app: their formats
 * answer "no ad".
 */
public class AdBuffCache implements UnionAdManager {

    private static final int NO_AD = 60008;

    /** The union ads loaded ahead, by slot id (AdBuffUtils looks them up and prunes them). */
    public static final Map<Long, List<UnionSplashAd>> splashBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionDrawVideoAd>> drawBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> rewardBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionBannerAd>> bannerBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFeedAd>> feedBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> thirdBiddingInteractionBuffs = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> thirdBiddingRewardBuffs = new ConcurrentHashMap<>();

    private static final AdBuffCache instance = new AdBuffCache();

    public static AdBuffCache getInstance() {
        return instance;
    }

    /**
     * Loads the exchange's reward video of the slot's waterfall ahead, for getRewardVideoAd.
     */
    @Override
    public void preLoadWfVideoAd(long slotId, List<Long> adIds, boolean isFs) {
        UnionAdSlot unionAdSlot = new UnionAdSlot();
        unionAdSlot.setSlotId(slotId);
        loadRewardVideoAd(unionAdSlot, true, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                rewardBuffs.put(slotId, new ArrayList<>(Collections.singletonList(ad)));
            }
        });
    }

    /**
     * The valid reward video loaded ahead for the slot, taken once, or null.
     */
    public UnionRewardVideoAd getRewardVideoAd(long slotId) {
        UnionAdSlot unionAdSlot = new UnionAdSlot();
        unionAdSlot.setSlotId(slotId);
        return AdBuffUtils.hasRewardBuff(unionAdSlot) ? rewardBuffs.remove(slotId).get(0) : null;
    }

    void clear() {
        rewardBuffs.clear();
    }

    private static LiquidAdSlot liquidSlot(UnionAdSlot unionAdSlot) {
        LiquidAdSlot slot = new LiquidAdSlot();
        slot.setSlotId(unionAdSlot.getSlotId());
        slot.setUnitId(unionAdSlot.getUnitId());
        slot.setOrientation(unionAdSlot.getOrientation());
        slot.setCpm(unionAdSlot.getCpm());
        slot.setWf_sort(unionAdSlot.getWf_sort());
        slot.setCache_time(unionAdSlot.getCache_time());
        return slot;
    }

    /**
     * The exchange's slot for the slot's waterfall source "adx" (its unit), or null when the
     * waterfall names no such source.
     */
    private static LiquidAdSlot adxSlot(UnionAdSlot unionAdSlot) {
        AdConfig config = AdConfigManager.getInstance().adConfig;
        List<AdSetting.Data.As.Wf.So> sources = config == null ? null : config.getWfSoList(unionAdSlot.getSlotId());
        if (sources != null) {
            for (AdSetting.Data.As.Wf.So source : sources) {
                if ("adx".equals(source.getId())) {
                    LiquidAdSlot slot = liquidSlot(unionAdSlot);
                    slot.setUnitId(source.getSi());
                    return slot;
                }
            }
        }
        return null;
    }

    /** A cached draw-video ad of the slot when there is one, else the exchange's bids. */
    @Override
    public void loadDrawVideoAd(UnionAdSlot unionAdSlot, UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener) {
        if (AdBuffUtils.hasDrawAdBuff(unionAdSlot)) {
            drawVideoAdListener.onLoad(drawBuffs.remove(unionAdSlot.getSlotId()));
            return;
        }
        AdxHelper.loadDrawVideoAd(liquidSlot(unionAdSlot), AdConfigManager.getInstance().adConfig, new LiquidDrawVideoAd.DrawVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                drawVideoAdListener.onError(code, message);
            }

            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
                List<UnionDrawVideoAd> unionAds = new ArrayList<>();
                for (LiquidDrawVideoAd ad : ads) {
                    unionAds.add((DrawVideoAdWrapper) ad);
                }
                drawVideoAdListener.onLoad(unionAds);
            }
        });
    }

    @Override
    public void preloadDrawAdWf(UnionAdSlot unionAdSlot) {
        loadDrawVideoAd(unionAdSlot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                drawBuffs.put(unionAdSlot.getSlotId(), new ArrayList<>(ads));
            }
        });
    }

    /** The exchange's splash ad, when the slot's waterfall names it. */
    @Override
    public void loadSplashAd(UnionAdSlot unionAdSlot, UnionSplashAd.UnionSplashAdListener unionSplashAdListener, long expireTs) {
        LiquidAdSlot slot = adxSlot(unionAdSlot);
        if (slot == null) {
            unionSplashAdListener.onError(NO_AD, "no adx source in the splash slot's waterfall");
            return;
        }
        AdxHelper.loadSplashAd(slot, AdConfigManager.getInstance().adConfig, new LiquidSplashAd.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                unionSplashAdListener.onError(code, message);
            }

            @Override
            public void onLoad(LiquidSplashAd ad) {
                unionSplashAdListener.onLoad((SplashAdWrapper) ad);
            }

            @Override
            public void onTimeout() {
                unionSplashAdListener.onTimeout();
            }
        }, AdConfigManager.getInstance().getSlotTimeout(slot.getSlotId()));
    }

    /** The exchange's reward video, when the slot's waterfall names it. */
    @Override
    public void loadRewardVideoAd(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener) {
        loadRewardVideoAd(unionAdSlot, false, unionRewardVideoAdListener);
    }

    /**
     * isBuff: a load ahead, whose failure the exchange does not report.
     */
    private void loadRewardVideoAd(UnionAdSlot unionAdSlot, boolean isBuff, UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        LiquidAdSlot slot = adxSlot(unionAdSlot);
        if (slot == null) {
            listener.onError(NO_AD, "no adx source in the reward slot's waterfall");
            return;
        }
        AdxHelper.loadRewardVideoAd(slot, AdConfigManager.getInstance().adConfig, new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(LiquidRewardVideoAd rewardAd) {
                listener.onLoad(new RewardVideoAdWrapper(rewardAd, unionAdSlot));
            }

            @Override
            public void onError(int code, String errorMsg) {
                listener.onError(code, errorMsg);
            }
        }, isBuff);
    }

    @Override
    public void loadFullScreenVideoAd(UnionAdSlot unionAdSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        unionFullScreenVideoAdListener.onError(NO_AD, "no ad network for full screen videos");
    }

    /** The exchange serves reward videos only, so a union video is its reward video. */
    @Override
    public void loadUnionVideoAd(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenVideoAdListener) {
        loadRewardVideoAd(unionAdSlot, rewardVideoAdListener);
    }

    @Override
    public UnionBannerAd loadBannerAd(UnionAdSlot unionAdSlot) {
        return null;
    }

    @Override
    public void fetchBannerAd(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener bannerAdListener) {
        bannerAdListener.onError(NO_AD, "no ad network for banners");
    }

    /** A feed ad of the slot loaded ahead (preloadFeedWf), taken once, or null. */
    @Override
    public UnionFeedAd loadFeedAd(UnionAdSlot unionAdSlot) {
        return AdBuffUtils.hasFeedBuff(unionAdSlot) ? feedBuffs.get(unionAdSlot.getSlotId()).remove(0) : null;
    }

    /** The exchange's feed ads, when the slot's waterfall names it. */
    @Override
    public void loadFeedAdAsync(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener feedAdListener) {
        LiquidAdSlot slot = adxSlot(unionAdSlot);
        if (slot == null) {
            feedAdListener.onError(NO_AD, "no adx source in the feed slot's waterfall");
            return;
        }
        AdxHelper.loadFeedAd(slot, AdConfigManager.getInstance().adConfig, new LiquidFeedAd.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                feedAdListener.onError(code, message);
            }

            @Override
            public void onLoad(List<LiquidFeedAd> ads) {
                List<UnionFeedAd> unionAds = new ArrayList<>();
                for (LiquidFeedAd ad : ads) {
                    unionAds.add(new FeedAdWrapper(ad, unionAdSlot));
                }
                feedAdListener.onLoad(unionAds);
            }
        });
    }

    @Override
    public void loadInteractionExpressAdAsync(UnionAdSlot unionAdSlot, UnionInteractionAd.UnionInteractionAdListener interactionAdListener) {
        interactionAdListener.onError(NO_AD, "no ad network for interstitials");
    }

    @Override
    public void setTTShowDownloadDialog(boolean show) {
    }

    @Override
    public void preloadFeedWf(UnionAdSlot unionAdSlot) {
        loadFeedAdAsync(unionAdSlot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(List<UnionFeedAd> ads) {
                feedBuffs.put(unionAdSlot.getSlotId(), new ArrayList<>(ads));
            }
        });
    }

    @Override
    public void preloadBannerWf(UnionAdSlot unionAdSlot) {
    }

    @Override
    public void preloadInteractionAdWf(UnionAdSlot unionAdSlot) {
    }

    @Override
    public void preloadSplashAdWf(UnionAdSlot unionAdSlot, long expireTs) {
    }
}
