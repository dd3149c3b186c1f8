/*
 * Binds a video feed row: it loads the cover into the player's poster, then sets up the player
 * with the item's play URL routed through the app's proxy. The player is reconfigured only when
 * the proxied URL differs from the last one bound to this holder, and autoplay starts only for the
 * row at adapter position 0.
 */
package com.drameria.kan.home.play.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZDataSource;

import com.cwei.duodu.R;
import com.drameria.kan.home.play.VideoPlayer;
import com.drameria.kan.home.play.entity.VideoItemEntity;
import com.drameria.kan.utils.JZIjkMediaPlayer;
import com.lannevel.box.BaseApplication;
import com.lannevel.box.base.baseadapter.BaseViewHolder;

import app.dialog.ImageLoader;

import java.util.LinkedHashMap;

public class VideoItemHolder extends BaseViewHolder<VideoItemEntity> {
    public VideoPlayer videoPlayer;
    public RelativeLayout rootView;
    /**
     * Last proxied URL set up on this holder, compared on each bind to decide whether setUp runs.
     */
    private String playedUrl = "";

    public VideoItemHolder(View view) {
        super(view);
        videoPlayer = view.findViewById(R.id.video_layout);
        rootView = view.findViewById(R.id.root_view);
    }

    @Override
    public void bind(VideoItemEntity item, Context context) {
        ImageLoader.load((ImageView) videoPlayer.findViewById(R.id.poster), item.videoEntity.getCover_url());
        String proxyUrl = BaseApplication.getProxy().getProxyUrl(item.videoEntity.getPlay_url());
        // Binding the same URL again skips setUp, so a video already playing in this holder is not
        // restarted.
        if (!playedUrl.equals(proxyUrl)) {
            playedUrl = proxyUrl;
            LinkedHashMap<String, String> videoMap = new LinkedHashMap<>();
            videoMap.put("高清", proxyUrl);
            JZDataSource dataSource = new JZDataSource(videoMap, "");
            // Looping makes the clip start over instead of stopping at its end.
            dataSource.looping = true;
            videoPlayer.setUp(dataSource, 0, JZIjkMediaPlayer.class);
            if (getAdapterPosition() == 0) {
                videoPlayer.startVideo();
            }
        }
    }
}
