package com.drameria.kan.home.video.bean;

/**
 * A short video: its cover and play address.
 */
public class SmallVideoEntity {

    private String cover_url;
    private String play_url;

    public String getCover_url() {
        return cover_url;
    }

    public String getPlay_url() {
        return play_url;
    }
}
