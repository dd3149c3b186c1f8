package app.dialog;

import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The union ads loaded ahead of their show, and the union ads' loader: the exchange's draw videos
 * (served from the cache when one is there) and the reward videos of a waterfall slot. The other
 * networks' SDKs are not in the app: their formats answer "no ad".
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
    private final Map<Long, LiquidRewardVideoAd> rewardVideos = new ConcurrentHashMap<>();

    public static AdBuffCache getInstance() {
        return instance;
    }

    /**
     * Loads the exchange's reward video of the slot's waterfall ahead, for getRewardVideoAd.
     */
    @Override
    public void preLoadWfVideoAd(long slotId, List<Long> adIds, boolean isFs) {
        loadWfVideoAd(slotId, true, new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(LiquidRewardVideoAd rewardAd) {
                rewardVideos.put(slotId, rewardAd);
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    /**
     * Loads the exchange's reward video of the slot, when its waterfall names the exchange (adx);
     * else there is no ad. isBuff: a load ahead, whose failure is not reported.
     */
    public void loadWfVideoAd(long slotId, boolean isBuff, LiquidRewardVideoAd.RewardVideoAdListener listener) {
        LiquidAdSlot slot = adxSlot(slotId);
        if (slot == null) {
            listener.onError(NO_AD, "no adx source in the slot's waterfall");
            return;
        }
        AdxHelper.loadRewardVideoAd(slot, AdConfigManager.getInstance().adConfig, listener, isBuff);
    }

    /**
     * The reward video loaded ahead for the slot, taken once, or null.
     */
    public LiquidRewardVideoAd getRewardVideoAd(long slotId) {
        return rewardVideos.remove(slotId);
    }

    /**
     * The exchange's slot for the slot's waterfall source "adx", or null when it names none.
     */
    private static LiquidAdSlot adxSlot(long slotId) {
        AdConfig config = AdConfigManager.getInstance().adConfig;
        List<AdSetting.Data.As.Wf.So> sources = config == null ? null : config.getWfSoList(slotId);
        if (sources != null) {
            for (AdSetting.Data.As.Wf.So source : sources) {
                if ("adx".equals(source.getId())) {
                    LiquidAdSlot slot = new LiquidAdSlot();
                    slot.setSlotId(slotId);
                    slot.setUnitId(source.getSi());
                    return slot;
                }
            }
        }
        return null;
    }

    void clear() {
        rewardVideos.clear();
    }

    private static LiquidAdSlot liquidSlot(UnionAdSlot unionAdSlot) {
        LiquidAdSlot slot = new LiquidAdSlot();
        slot.setSlotId(unionAdSlot.getSlotId());
        slot.setUnitId(unionAdSlot.getUnitId());
        slot.setWf_sort(unionAdSlot.getWf_sort());
        slot.setCache_time(unionAdSlot.getCache_time());
        return slot;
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
            public void onError(int code, String Msg) {
            }

            @Override
            public void onLoad(List<UnionDrawVideoAd> ad) {
                drawBuffs.put(unionAdSlot.getSlotId(), new ArrayList<>(ad));
            }
        });
    }

    @Override
    public void loadSplashAd(UnionAdSlot unionAdSlot, UnionSplashAd.UnionSplashAdListener unionSplashAdListener, long expireTs) {
        unionSplashAdListener.onError(NO_AD, "no ad network for splash ads");
    }

    @Override
    public void loadRewardVideoAd(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener) {
        unionRewardVideoAdListener.onError(NO_AD, "no ad network for union reward videos");
    }

    @Override
    public void loadFullScreenVideoAd(UnionAdSlot unionAdSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        unionFullScreenVideoAdListener.onError(NO_AD, "no ad network for full screen videos");
    }

    @Override
    public void loadUnionVideoAd(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenVideoAdListener) {
        rewardVideoAdListener.onError(NO_AD, "no ad network for union videos");
    }

    @Override
    public UnionBannerAd loadBannerAd(UnionAdSlot unionAdSlot) {
        return null;
    }

    @Override
    public void fetchBannerAd(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener adRequest) {
        adRequest.onError(NO_AD, "no ad network for banners");
    }

    @Override
    public UnionFeedAd loadFeedAd(UnionAdSlot unionAdSlot) {
        return null;
    }

    @Override
    public void loadFeedAdAsync(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener unionBannerAdListener) {
        unionBannerAdListener.onError(NO_AD, "no ad network for union feeds");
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
