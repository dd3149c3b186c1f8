package app.dialog;

import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The union ads loaded ahead of their show. The exchange's reward videos of a waterfall slot are
 * preloaded here (the other networks' SDKs are not in the app).
 */
public class AdBuffCache {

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
     * Loads the exchange's reward video of each "adx" source of the slot's waterfall, keeping the
     * last one that fills.
     */
    public void preLoadWfVideoAd(long slotId, List<Long> adIds, boolean isFs) {
        AdConfig config = AdConfigManager.getInstance().adConfig;
        List<AdSetting.Data.As.Wf.So> sources = config == null ? null : config.getWfSoList(slotId);
        if (sources == null) {
            return;
        }
        for (AdSetting.Data.As.Wf.So source : sources) {
            if ("adx".equals(source.getId())) {
                LiquidAdSlot slot = new LiquidAdSlot();
                slot.setSlotId(slotId);
                slot.setUnitId(source.getSi());
                AdxHelper.loadRewardVideoAd(slot, config, new LiquidRewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onLoad(LiquidRewardVideoAd rewardAd) {
                        rewardVideos.put(slotId, rewardAd);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                    }
                }, true);
            }
        }
    }

    public LiquidRewardVideoAd getRewardVideoAd(long slotId) {
        return rewardVideos.get(slotId);
    }

    void clear() {
        rewardVideos.clear();
    }
}
