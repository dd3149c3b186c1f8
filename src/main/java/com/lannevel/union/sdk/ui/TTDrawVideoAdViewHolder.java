package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Holds the child views of one draw video ad layout so each is looked up once. A field stays null
 * when the inflated layout has no view with that id.
 */
public class TTDrawVideoAdViewHolder {
    public RelativeLayout layout_container_ad;
    public TextView ad_video_time;
    public TextView tv_ad;
    public MarqueeTextView tv_ad_desc;
    public RelativeLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public MarqueeTextView ad_title;
    public MarqueeTextView ad_action;
    public RelativeLayout layoutAction;
    public RelativeLayout layoutTitle;

    /**
     * Only the passed view and its descendants are searched. Some fields bind to ids with other
     * names: video_layout to video, ad_title to title, ad_action to action.
     */
    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video);
        img_thumb = view.findViewById(R.id.img_thumb);
        adInfoContainer = view.findViewById(R.id.ad_info_layout);
        ad_video_time= view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        tv_ad = view.findViewById(R.id.tv_ad);
        ad_title = view.findViewById(R.id.title);
        ad_action = view.findViewById(R.id.action);
        layoutAction = view.findViewById(R.id.layout_action);
        layoutTitle = view.findViewById(R.id.layout_title);
    }

}
