/*
 * Icon entrance that shows the bundled novel_icon drawable in a rounded image view filling the
 * width. A tap reports the path "icon" through the shared click tracking.
 */
package com.bytedance.novel.pangolin.novelenterence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.view.RoundedImageView;

import app.dialog.Keep;

@Keep
public final class IconEntranceView extends TrackedEntranceView {
    private RoundedImageView iconView;

    public IconEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RoundedImageView icon = new RoundedImageView(getContext());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                trackClick("icon");
            }
        });
        // CENTER_CROP together with adjustViewBounds keeps the full width and sizes the height to
        // the drawable's aspect ratio.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        icon.setImageDrawable(icon.getResources().getDrawable(R.drawable.novel_icon));
        icon.setAdjustViewBounds(true);

        iconView = icon;
        this.addView(iconView, (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
    }

    public IconEntranceView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }
}
