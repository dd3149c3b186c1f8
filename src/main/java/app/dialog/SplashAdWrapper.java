package app.dialog;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

/**
 * A splash ad of the exchange: its bid's image, which reports its show and opens the bid's link
 * on a tap.
 */
public class SplashAdWrapper implements LiquidSplashAd {

    private final AdItem.Bid bid;
    private InteractionListener interactionListener;
    private LiquidAdDownloadListener downloadListener;

    public SplashAdWrapper(AdItem.Bid bid) {
        this.bid = bid;
    }

    @Override
    public String getUuid() {
        return bid.getUuid();
    }

    @Override
    public int getType() {
        return bid.getAction();
    }

    @Override
    public String getExtraInfo() {
        return bid.getExtraInfo();
    }

    @Override
    public View getView() {
        ImageView view = new ImageView(AdTool.getAdTool().getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdItem.Bid.Admnative.Assets.Img img = bid.getAdmnative().getAssets().get(0).getImg();
        if (img != null) {
            Glide.with(view.getContext()).load(img.getUrl()).into(view);
        }
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClick(v);
            }
            AdUtils.adClick(v, bid, 0, downloadListener);
        });
        LiquidAdTracker.show(bid);
        if (interactionListener != null) {
            interactionListener.onAdShow(view);
        }
        return view;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setDownloadListener(LiquidAdDownloadListener adDownloadListener) {
        this.downloadListener = adDownloadListener;
    }
}
