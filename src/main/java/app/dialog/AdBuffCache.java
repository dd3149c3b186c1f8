package app.dialog;

import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The union ads loaded ahead of their show. The exchange's reward videos of a waterfall slot are
 * preloaded here (the other networks' SDKs are not in the app).
 */
public class AdBuffCache {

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
