package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * A splash ad of the exchange, also as the union ads serve it: its bid's image, which reports its
 * show and opens the bid's link on a tap. It is no Pangle or GDT splash ad.
 */
public class SplashAdWrapper extends UnionAdxAd implements LiquidSplashAd, UnionSplashAd {

    private final AdItem.Bid bid;
    private LiquidSplashAd.InteractionListener interactionListener;
    private UnionSplashAd.InteractionListener unionListener;
    private LiquidAdDownloadListener downloadListener;
    private SplashAD splashAD;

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
            if (unionListener != null) {
                unionListener.onAdClick(v);
            }
            AdUtils.adClick(v, bid, 0, downloadListener);
        });
        LiquidAdTracker.show(bid);
        if (interactionListener != null) {
            interactionListener.onAdShow(view);
        }
        if (unionListener != null) {
            unionListener.onAdShow(view);
        }
        return view;
    }

    @Override
    public void setInteractionListener(LiquidSplashAd.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public boolean isValid() {
        return AdUtils.isVaild(bid);
    }

    @Override
    public String getCpm() {
        return bid.getCpm();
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
    public void setInteractionListener(UnionSplashAd.InteractionListener interactionListener) {
        this.unionListener = interactionListener;
    }

    @Override
    public UnionSplashAd.InteractionListener getInteractionListener() {
        return unionListener;
    }

    @Override
    public TTSplashAd getTTSplashAd() {
        return null;
    }

    @Override
    public boolean render(ViewGroup container) {
        container.addView(getView());
        return true;
    }

    @Override
    public SplashAD getSplashAD() {
        return splashAD;
    }

    @Override
    public void setSplashAd(SplashAD splashAD) {
        this.splashAD = splashAD;
    }

    @Override
    public void setDownloadListener(LiquidAdDownloadListener adDownloadListener) {
        this.downloadListener = adDownloadListener;
    }
}
