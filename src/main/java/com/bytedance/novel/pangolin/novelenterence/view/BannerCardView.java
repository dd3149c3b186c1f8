/*
 * Full-width banner entrance holding a single ImageView. A tap on it goes through the shared click
 * tracking in the parent class with the path "banner".
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dialog.Keep;

@Keep
public final class BannerCardView extends TrackedEntranceView {

    private ImageView bannerImage;

    public BannerCardView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public BannerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerImage = new ImageView(getContext());
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BannerCardView.this.trackClick("banner");
            }
        });
        // CENTER_CROP fills the view's bounds and crops any overflow instead of leaving empty
        // bands around the image.
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerImage.setAdjustViewBounds(true);

        // Full width, with height following the image's aspect ratio because adjustViewBounds is
        // on.
        addView(bannerImage, (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
    }
}
