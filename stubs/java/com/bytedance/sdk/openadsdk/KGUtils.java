package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.webkit.WebResourceResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Pangle ad SDK's offline-package kit. It downloads nothing: a channel's package
 * is a directory files/offline/ACCESS_KEY/CHANNEL/ holding manifest.json
 * ({"version":"1","files":{KEY:{"file":"a/b.js","mime":"application/javascript"}}}) and its files.
 * preload reads the listed channels' versions.
 */
class KGUtils implements IKGUtils {

    private final File root;
    private final Map<String, String> versions = new HashMap<>();

    KGUtils(Context context, String accessKey) {
        root = new File(context.getFilesDir(), "offline/" + accessKey);
    }

    private JSONObject manifest(String channel) {
        File file = new File(new File(root, channel), "manifest.json");
        try {
            return file.isFile() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized Map<String, String> getChannelVersion() {
        return versions.isEmpty() ? null : new HashMap<>(versions);
    }

    @Override
    public WebResourceResponse findRes(String channel, String url, FindResProxy proxy) {
        JSONObject manifest = manifest(channel);
        JSONObject files = manifest == null ? null : manifest.optJSONObject("files");
        JSONObject entry = files == null ? null : proxy.getFileJSONObject(files, url);
        if (entry == null) {
            return null;
        }
        try {
            File file = new File(new File(root, channel), entry.getString("file"));
            return new WebResourceResponse(entry.optString("mime", null), "utf-8", new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized void preload(List<String> channels) {
        for (String channel : channels) {
            JSONObject manifest = manifest(channel);
            if (manifest != null) {
                versions.put(channel, manifest.optString("version"));
            }
        }
    }
}
