/*
 * Window-style entrance made of a single full-width ImageView whose taps report the path "window"
 * through the shared click tracking.
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dialog.Keep;

@Keep
public final class WindowEntranceView extends TrackedEntranceView {
    private ImageView windowImageView;

    public WindowEntranceView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public WindowEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowImageView = new ImageView(getContext());
        windowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WindowEntranceView.this.trackClick("window");
            }
        });
        // CENTER_CROP fills the view's bounds and crops any overflow; adjustViewBounds lets the
        // height follow the image's aspect ratio.
        windowImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        windowImageView.setAdjustViewBounds(true);

        // Added with full width and wrapped height, so the image decides the row's height.
        this.addView(windowImageView, (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
    }
}
