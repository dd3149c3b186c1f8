package app.dialog;

import com.cwei.duodu.stub.RewardVideoStandIn;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's reward-video entry: plays the video of an ad slot and tells the AdCallback how it
 * went. The outside ad network is not rebuilt; RewardVideoStandIn plays in its place.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private static final String REWARD_SLOT = "reward_video";
    private static final String FORCED_SLOT = "reward_video_forced";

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
        return REWARD_SLOT;
    }

    /**
     * The slot of the video that a reward requires before it is paid.
     */
    public static String getForcedSlot() {
        return FORCED_SLOT;
    }

    public interface AdCallback {
        /**
         * success: the video was watched to its end. rewardId names the reward to the server,
         * count is the number of rewarded videos of the count type, source the ad network.
         */
        void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp);

        void onAdShow(String slot);

        void onAdClick(String slot);

        void onAdClose(String slot);
    }

    /**
     * Plays a reward video of the slot; the callback hears on the main thread. hintHtml is the
     * tip shown over the video, countType the counter that a rewarded video adds to.
     */
    public void showRewardVideo(final AdCallback callback, final String slot, Object extra, String hintHtml, final String countType) {
        Logger3.log("AdManager", "show " + slot + " " + countType);
        RewardVideoStandIn.play(slot, hintHtml, new RewardVideoStandIn.Listener() {
            @Override
            public void onShow() {
                callback.onAdShow(slot);
            }

            @Override
            public void onRewarded(String rewardId) {
                callback.onAdResult(slot, true, rewardId, String.valueOf(addCount(countType)), RewardVideoStandIn.SOURCE, false, false);
            }

            @Override
            public void onClose() {
                callback.onAdClose(slot);
            }
        });
    }

    /**
     * Asks the network for a fresh video of the slot and plays it once it is loaded; the
     * stand-in has it at once, so this is showRewardVideo.
     */
    public void requestRewardVideo(AdCallback callback, String slot, Object extra, String hintHtml, String countType) {
        showRewardVideo(callback, slot, extra, hintHtml, countType);
    }

    private synchronized int addCount(String countType) {
        Integer count = counts.get(countType);
        int added = count == null ? 1 : count + 1;
        counts.put(countType, added);
        return added;
    }
}
