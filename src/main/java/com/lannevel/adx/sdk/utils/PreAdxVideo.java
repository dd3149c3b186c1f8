package com.lannevel.adx.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import internal.VideoCacheTask;

/**
 * Fetches ad videos into the cache ahead of their show, one at a time.
 */
public class PreAdxVideo {

    private static final PreAdxVideo instance = new PreAdxVideo();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static PreAdxVideo getInstance() {
        return instance;
    }

    /**
     * A url that is already a cached file is left as it is.
     */
    public void preLoadUrl(String url) {
        if (url != null && url.startsWith("http")) {
            executor.execute(new VideoCacheTask(AdxVideoCacheUtils.getCacheDir(), url));
        }
    }
}
