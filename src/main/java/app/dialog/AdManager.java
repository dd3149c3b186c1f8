package app.dialog;

import android.app.Activity;

import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's reward-video entry: plays a reward video of the app's ad exchange (its
 * RewardVideoActivity, over the top activity) and tells the AdCallback how it went. The slots
 * come with the exchange's config, which the ad SDK hands on at its start (sid_n for the reward
 * videos that the user asks for, sid_f for the forced ones); the reward slot's video is loaded
 * ahead (AdBuffCache, the union ads' loader).
 */
public class AdManager implements AdxHelper.ConfigBack {

    private static final AdManager INSTANCE = new AdManager();

    private long rewardSlot;
    private long forcedSlot;

    /**
     * The rewarded videos of each count type since the app started.
     */
    private final Map<String, Integer> counts = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The slot of the reward videos that the user asks for.
     */
    public static String getRewardSlot() {
        return String.valueOf(INSTANCE.rewardSlot);
    }

    /**
     * The slot of the video that a reward requires before it is paid.
     */
    public static String getForcedSlot() {
        return String.valueOf(INSTANCE.forcedSlot);
    }

    @Override
    public void onSuccess(boolean goAdx, long rewardSlot, long forcedSlot) {
        this.rewardSlot = rewardSlot;
        this.forcedSlot = forcedSlot;
        AdBuffCache.getInstance().preLoadWfVideoAd(rewardSlot, null, false);
    }

    @Override
    public void onFailed() {
    }

    public interface AdCallback {
        /**
         * success: the video was watched (to its end, or until it could be skipped). rewardId
         * names the ad that earned the reward to the server, count is the number of rewarded videos of the count
         * type, source the ad network, adClose whether the video was left before its end, isApp
         * whether the ad is an app's download.
         */
        void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp);

        void onAdShow(String slot);

        void onAdClick(String slot);

        void onAdClose(String slot);
    }

    /**
     * Plays a reward video of the slot, the one loaded ahead when there is one; the callback
     * hears on the main thread. hintHtml is the tip shown over the video, countType the counter
     * that a rewarded video adds to.
     */
    public void showRewardVideo(final AdCallback callback, final String slot, Object extra, String hintHtml, final String countType) {
        UnionRewardVideoAd ad = AdBuffCache.getInstance().getRewardVideoAd(Long.parseLong(slot));
        if (ad == null) {
            requestRewardVideo(callback, slot, extra, hintHtml, countType);
        } else {
            play(ad, callback, slot, countType);
        }
    }

    /**
     * Asks the exchange for a fresh video of the slot and plays it once it is loaded.
     */
    public void requestRewardVideo(final AdCallback callback, final String slot, Object extra, String hintHtml, final String countType) {
        UnionAdSlot adSlot = new UnionAdSlot();
        adSlot.setSlotId(Long.parseLong(slot));
        AdBuffCache.getInstance().loadRewardVideoAd(adSlot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                play(ad, callback, slot, countType);
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onAdResult(slot, false, "", "", "adx", false, false);
            }
        });
    }

    private void play(final UnionRewardVideoAd ad, final AdCallback callback, final String slot, final String countType) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            callback.onAdResult(slot, false, "", "", ad.source(), false, ad.isApp());
            return;
        }
        ad.setUnionRewardAdInteractionListener(new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
            private boolean rewarded;
            private boolean completed;

            @Override
            public void onAdShow() {
                callback.onAdShow(slot);
            }

            @Override
            public void onVideoComplete() {
                completed = true;
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onAdVideoBarClick() {
                callback.onAdClick(slot);
            }

            @Override
            public void onAdClose() {
                String count = rewarded ? String.valueOf(addCount(countType)) : "";
                callback.onAdResult(slot, rewarded, ad.getId(), count, ad.source(), !completed, ad.isApp());
                callback.onAdClose(slot);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                rewarded = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardVideoAd(activity);
    }

    private synchronized int addCount(String countType) {
        Integer count = counts.get(countType);
        int added = count == null ? 1 : count + 1;
        counts.put(countType, added);
        return added;
    }
}
