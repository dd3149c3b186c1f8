/*
 * Caches the views of a draw-style video ad item using the same ids as GDTDrawVideoAdViewHolder,
 * but the container and the video area are plain RelativeLayouts instead of library types.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * 条目广告视图
 */
public class KSDrawVideoAdViewHolder {

    public RelativeLayout layout_container_ad;
    /**
     * Read from R.id.video; the cast requires that view to be a RelativeLayout.
     */
    public RelativeLayout video_layout;
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public MarqueeTextView tv_ad_desc;
    public TextView tv_ad;//信息流-广告tag
    public MarqueeTextView ad_title;
    public MarqueeTextView ad_action;
    public RelativeLayout layoutAction;
    public RelativeLayout layoutTitle;//信息流-广告title区域

    /**
     * As in the other draw holder, ad_title and ad_action come from R.id.title and R.id.action,
     * and an absent id leaves its field null.
     */
    public KSDrawVideoAdViewHolder(View view) {
        layout_container_ad = (RelativeLayout) view.findViewById(R.id.layout_container_ad);
        video_layout = (RelativeLayout) view.findViewById(R.id.video);

        adInfoContainer = (RelativeLayout) view.findViewById(R.id.ad_info_layout);
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
        tv_ad_desc = (MarqueeTextView) view.findViewById(R.id.tv_ad_desc);
        tv_ad = (TextView) view.findViewById(R.id.tv_ad);
        ad_title = (MarqueeTextView) view.findViewById(R.id.title);
        ad_action = (MarqueeTextView) view.findViewById(R.id.action);
        layoutAction = (RelativeLayout) view.findViewById(R.id.layout_action);
        layoutTitle = (RelativeLayout) view.findViewById(R.id.layout_title);
    }

}
