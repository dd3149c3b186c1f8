package com.bykv.vk.openvk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's express ad: the same placeholder ad as the Pangle
 * stand-in's express ad (which the reader's ad wrapper takes), with the OPPO build's listener and
 * dislike types beside it; render reports to whichever listener was set.
 */
public class TTNtExpressObject extends TTNativeExpressAd {
    private ExpressNtInteractionListener ntListener;

    public TTNtExpressObject(View expressNtView) {
        super(expressNtView);
    }

    public View getExpressNtView() {
        return getExpressAdView();
    }

    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        this.ntListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void render() {
        if (ntListener == null) {
            super.render();
            return;
        }
        final View view = getExpressAdView();
        if (view == null) {
            ntListener.onRenderFail(null, "ad destroyed", -1);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ntListener.onClicked(v, 1);
            }
        });
        ntListener.onRenderSuccess(view, 0, 0);
    }

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
