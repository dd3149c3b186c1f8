package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;

/**
 * Stand-in for the Pangle ad SDK's express ad: the ad's view, which the SDK renders, and its
 * release; destroy takes the view away. render reports the view's result to the interaction
 * listener; the view's first attach to a window is its show, and a tap on it counts as a click.
 */
public class TTNativeExpressAd {
    private View expressAdView;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** A plain image ad. */
    public int getImageMode() {
        return 3;
    }

    public void render() {
        if (listener == null) {
            return;
        }
        final View view = expressAdView;
        if (view == null) {
            listener.onRenderFail(null, "ad destroyed", -1);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onAdClicked(v, 1);
                } catch (JSONException ignored) {
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                try {
                    listener.onAdShow(v, 1);
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(view, view.getLayoutParams() != null ? Math.max(0, view.getLayoutParams().width) : 0,
                view.getLayoutParams() != null ? view.getLayoutParams().height : 0);
    }

    public void destroy() {
        expressAdView = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type) throws JSONException;

        void onAdShow(View view, int type) throws JSONException;

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
