package com.bykv.vk.openvk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's reward video ad: shown, it covers the activity
 * with a plain placeholder naming its slot; a tap closes it, the video counting as watched to the
 * end.
 */
public class TTRdVideoObject {
    private final String codeId;
    private RdVrInteractionListener listener;

    TTRdVideoObject(String codeId) {
        this.codeId = codeId;
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void showRdVideoVr(Activity activity) {
        final TextView cover = new TextView(activity);
        cover.setText("Ad " + codeId);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.DKGRAY);
        cover.setTextColor(Color.WHITE);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRdVerify(true, 1, "", 0, "");
                    listener.onClose();
                }
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(cover,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShow();
        }
    }

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name, int code, String msg);

        void onSkippedVideo();
    }
}
