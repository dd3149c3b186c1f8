/*
 * Holds references to the views of a draw-style video ad item, resolved once from the view passed
 * to the constructor so later binding code can use the public fields directly. The fields cover
 * the video area with its thumbnail, the author header and action button, the ad tag and progress
 * bar, the app detail card, and a close button.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.ad.widget.CircleImageView;
import com.lannevel.union.sdk.R;

/**
 * 条目广告视图
 */
public class DrawVideoAdViewHolder {

    public RelativeLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;

    /**
     * Declared with the CircleImageView type, so the view under iv_head_icon must be that widget.
     */
    public CircleImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public TextView btn_video_ad_action;

    public TextView tv_ad;//信息流-广告tag
    public ProgressBar pb_ad;//信息流-进度条
    public RelativeLayout rl_ad_root;

    public LinearLayout ll_ad_detail;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;//信息流-appIcon
    public TextView tv_app_name;//信息流-appName
    public TextView tv_app_desc;//信息流-appDesc
    public TextView tv_video_ad_action;//信息流-appAction

    public ImageView iv_close;//信息流-控制-close_iv

    /**
     * Each lookup is cast to its field's type, so a view of another type under the same id throws
     * ClassCastException, while an absent id leaves the field null.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = (RelativeLayout) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
        img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        iv_head_icon = (com.lannevel.adx.sdk.ad.widget.CircleImageView) view.findViewById(R.id.iv_head_icon);
        user_nick_name = (TextView) view.findViewById(R.id.user_nick_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        btn_video_ad_action = (TextView) view.findViewById(R.id.btn_video_ad_action);
        rl_ad_root = (RelativeLayout) view.findViewById(R.id.rl_ad_root);
        pb_ad = (ProgressBar) view.findViewById(R.id.pb_ad);
        tv_ad = (TextView) view.findViewById(R.id.tv_ad);

        // These lookups for the app detail card search the whole view passed in, not just
        // ll_ad_detail.
        ll_ad_detail = (LinearLayout) view.findViewById(R.id.ll_ad_detail);
        rl_ad_detail_card = (RelativeLayout) view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = (ImageView) view.findViewById(R.id.iv_app_icon);
        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        tv_app_desc = (TextView) view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = (TextView) view.findViewById(R.id.tv_video_ad_action);

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
    }

}
