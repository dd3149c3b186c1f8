/*
 * Places an item's draw-style ad view into this row's frame, first clearing the frame and
 * unhooking the view from any earlier parent.
 */
package com.drameria.kan.home.play.itemholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cwei.duodu.R;
import com.drameria.kan.home.play.entity.VideoItemEntity;
import com.lannevel.box.base.baseadapter.BaseViewHolder;

public class DrawAdItemHolder extends BaseViewHolder<VideoItemEntity> {
    public FrameLayout videoLayout;

    public DrawAdItemHolder(View view) {
        super(view);
        videoLayout = view.findViewById(R.id.video_layout);
    }

    @Override
    public void bind(VideoItemEntity item, Context context) {
        videoLayout.removeAllViews();
        View adView = item.ads.getDrawView();
        // Android throws if a view that already has a parent is added again, so a reused ad view
        // must be detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        videoLayout.addView(adView);
    }
}
