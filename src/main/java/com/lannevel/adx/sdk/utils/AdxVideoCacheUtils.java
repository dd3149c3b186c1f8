package com.lannevel.adx.sdk.utils;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;

import java.io.File;

import common.VideoCacheFiles;

/**
 * The ad videos' cache under cacheDir/video_cache: the proxy answers a video's cached file when
 * it is there, else the video's own url.
 */
public class AdxVideoCacheUtils {

    private static final Proxy proxy = new Proxy();

    public static Proxy getProxy() {
        return proxy;
    }

    public static File getCacheDir() {
        return new File(AdTool.getAdTool().getContext().getCacheDir(), "video_cache");
    }

    public static class Proxy {

        public String getProxyUrl(String url) {
            String cached = VideoCacheFiles.getCachedPath(getCacheDir(), url);
            return TextUtils.isEmpty(cached) ? url : cached;
        }
    }
}
