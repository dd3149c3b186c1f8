package com.bytedance.sdk.openadsdk;

import android.webkit.WebResourceResponse;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Pangle ad SDK's offline-package kit (see KGUtils): channel versions, resource
 * lookup and preload.
 */
public interface IKGUtils {
    Map<String, String> getChannelVersion();

    WebResourceResponse findRes(String channel, String url, FindResProxy proxy);

    void preload(List<String> channels);
}
