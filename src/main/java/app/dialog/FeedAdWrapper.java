package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;

import java.util.List;

/**
 * A feed ad of the exchange as the union ads serve it: a view with its title and description,
 * registered with the ad, which reports its show and opens its link on a tap (of the view or of
 * the click views). Its price and waterfall place are those that its slot asked for.
 */
public class FeedAdWrapper extends UnionAdxAd implements UnionFeedAd {

    private final LiquidFeedAd ad;
    private final UnionAdSlot slot;
    private FrameLayout view;
    private DislikeCallback dislikeCallback;
    private InteractionListener interactionListener;
    private List<View> clickViews;

    public FeedAdWrapper(LiquidFeedAd ad, UnionAdSlot slot) {
        this.ad = ad;
        this.slot = slot;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(ad.getTitle());
    }

    @Override
    public int getType() {
        return ad.getType();
    }

    @Override
    public String getCpm() {
        return slot.getCpm();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getSource() {
        return source();
    }

    @Override
    public String getWfSort() {
        return slot.getWf_sort();
    }

    @Override
    public String getCacheTime() {
        return slot.getCache_time();
    }

    @Override
    public void render() {
        getView();
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public View getView() {
        if (view == null) {
            Context context = AdTool.getAdTool().getContext();
            view = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setText(ad.getTitle() + "\n" + ad.getDescreption());
            view.addView(text);
            ad.registerInteraction(view, view, new LiquidFeedAd.InteractionListener() {
                @Override
                public void onAdShow(LiquidFeedAd shown) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view);
                    }
                }

                @Override
                public void onAdClick(View clicked, LiquidFeedAd feedAd) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(clicked);
                    }
                }
            });
            if (clickViews != null) {
                for (View clickView : clickViews) {
                    clickView.setOnClickListener(v -> {
                        if (view != null) {
                            view.performClick();
                        }
                    });
                }
            }
        }
        return view;
    }

    @Override
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    @Override
    public DislikeCallback getDislikeCallback() {
        return dislikeCallback;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setClickViews(List<View> clickViews) {
        this.clickViews = clickViews;
    }
}
