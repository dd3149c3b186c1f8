package app.dialog;

import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import cn.jzvd.Jzvd;

/**
 * A draw-video ad of the exchange, as the union ads serve it: a DrawVideoPlayer playing its bid's
 * video, which reports its show when shown and opens the bid's link on a tap.
 */
public class DrawVideoAdWrapper extends UnionAdxAd implements LiquidDrawVideoAd, UnionDrawVideoAd {

    public final AdItem.Bid bid;
    private DrawVideoPlayer player;
    private InteractionListener interactionListener;
    private VideoListener videoListener;

    public DrawVideoAdWrapper(AdItem.Bid bid) {
        this.bid = bid;
    }

    private AdItem.Bid.Admnative.Assets assets() {
        return bid.getAdmnative().getAssets().get(0);
    }

    @Override
    public boolean isValid() {
        return AdUtils.isVideoAd(bid);
    }

    @Override
    public int getProType() {
        return bid.getAction();
    }

    @Override
    public String getId() {
        return bid.getUuid();
    }

    @Override
    public String getCpm() {
        return bid.getCpm();
    }

    @Override
    public String getTitle() {
        return assets().getTitle();
    }

    @Override
    public String getSource() {
        return source();
    }

    @Override
    public String getWfSort() {
        return bid.getWf_sort();
    }

    @Override
    public String getCacheTime() {
        return bid.getCache_time();
    }

    @Override
    public void render() {
        View view = getDrawView();
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.startVideo();
        }
    }

    @Override
    public void release() {
        Jzvd.releaseAllVideos();
    }

    @Override
    public void destroy() {
        release();
        player = null;
    }

    @Override
    public View getDrawView() {
        if (player == null) {
            player = new DrawVideoPlayer(AdTool.getAdTool().getContext());
            player.setVideoUrl(assets().getVideoUrl());
            player.setVideoStateListener(new DrawVideoPlayer.VideoStateListener() {
                @Override
                public void onPreparing() {
                    if (videoListener != null) videoListener.onVideoLoad();
                }

                @Override
                public void onAutoComplete() {
                    if (videoListener != null) videoListener.onVideoAdComplete();
                }

                @Override
                public void onError() {
                    if (videoListener != null) videoListener.onVideoError(0, 0);
                }

                @Override
                public void onPlaying() {
                    if (videoListener != null) videoListener.onVideoAdStartPlay();
                }

                @Override
                public void onAttached() {
                    LiquidAdTracker.show(bid);
                    if (interactionListener != null) interactionListener.onAdShow(player, bid.getAction());
                }

                @Override
                public void onDetached() {
                }
            });
            player.setOnClickListener(v -> {
                AdUtils.adClick(v, bid, 0, null);
                if (interactionListener != null) interactionListener.onAdClick(v, bid.getAction());
            });
        }
        return player;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public double getVideoDuration() {
        return assets().getDuration();
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
    }
}
