package com.bykv.vk.openvk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Pangle (OPPO build) ad SDK's full-screen video ad: shown, it covers the activity with a
 * plain placeholder naming its slot; a tap closes it.
 */
public class TTFullVideoObject {
    private final String codeId;

    TTFullVideoObject(String codeId) {
        this.codeId = codeId;
    }

    public void showFullVideoVs(Activity activity, TTVfConstant.RitScenes scene, String sceneName) {
        final TextView cover = new TextView(activity);
        cover.setText("Ad " + codeId);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.DKGRAY);
        cover.setTextColor(Color.WHITE);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(cover,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
