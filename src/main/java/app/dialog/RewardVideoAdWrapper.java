package app.dialog;

import android.app.Activity;

import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * A reward video of the exchange as the union ads serve it: it shows in the exchange's
 * RewardVideoActivity and passes the video's show, tap, end, reward and close on. Its waterfall
 * place is the one that its slot asked for.
 */
public class RewardVideoAdWrapper extends UnionAdxAd implements UnionRewardVideoAd {

    private final LiquidRewardVideoAd ad;
    private final UnionAdSlot slot;
    private UnionRewardAdInteractionListener listener;
    private boolean closed;

    public RewardVideoAdWrapper(LiquidRewardVideoAd ad, UnionAdSlot slot) {
        this.ad = ad;
        this.slot = slot;
    }

    @Override
    public boolean isValid() {
        return ad.getUuid() != null;
    }

    @Override
    public String getId() {
        return ad.getId();
    }

    @Override
    public String getCpm() {
        return ad.getCpm();
    }

    @Override
    public int getProType() {
        return ad.getType();
    }

    @Override
    public boolean isApp() {
        return ad.isApp();
    }

    @Override
    public String getWfSort() {
        return slot.getWf_sort();
    }

    @Override
    public String getCacheTime() {
        return ad.getCacheTime();
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        ad.setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdClick(int isSecond) {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                closed = true;
                if (listener != null) listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onRewardVerify() {
                if (listener != null) listener.onRewardVerify(true, 0, "");
            }
        });
        ad.showRewardVideoAd(activity, false);
    }

    @Override
    public boolean isClose() {
        return closed;
    }

    @Override
    public UnionRewardAdInteractionListener getAdInteractionListener() {
        return listener;
    }

    @Override
    public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener) {
        this.listener = listener;
    }
}
