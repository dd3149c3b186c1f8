package com.drameria.kan.home.play.entity;

import com.drameria.kan.home.video.bean.SmallVideoEntity;

/**
 * A row of the video list: a video.
 */
public class VideoItemEntity {

    public SmallVideoEntity videoEntity;
}
