/*
 * Caches the views of a draw-style video ad item built on the com.qq.e.ads native library, with
 * the container as a NativeAdContainer and the video as a MediaView.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 条目广告视图
 */
public class GDTDrawVideoAdViewHolder {

    public NativeAdContainer layout_container_ad;
    public MediaView video_layout;
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    /**
     * These MarqueeTextView fields need that widget in the layout, since each lookup is cast to
     * it.
     */
    public MarqueeTextView tv_ad_desc;
    public TextView tv_ad;//信息流-广告tag
    public MarqueeTextView ad_title;
    public MarqueeTextView ad_action;
    public RelativeLayout layoutAction;
    public RelativeLayout layoutTitle;//信息流-广告title区域

    /**
     * Several fields use ids that differ from their names: video_layout reads R.id.video,
     * adInfoContainer R.id.ad_info_layout, ad_title R.id.title and ad_action R.id.action.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = (NativeAdContainer) view.findViewById(R.id.layout_container_ad);
        video_layout = (MediaView) view.findViewById(R.id.video);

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
