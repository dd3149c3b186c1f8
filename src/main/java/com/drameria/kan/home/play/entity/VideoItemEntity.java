package com.drameria.kan.home.play.entity;

import com.drameria.kan.home.video.bean.SmallVideoEntity;
import com.lannevel.union.sdk.UnionDrawVideoAd;

/**
 * A row of the video list: a video, or a draw-video ad.
 */
public class VideoItemEntity {

    public SmallVideoEntity videoEntity;
    public UnionDrawVideoAd ads;
}
