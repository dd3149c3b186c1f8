package com.bytedance.sdk.openadsdk;

import org.json.JSONObject;

/**
 * Stand-in for the Pangle ad SDK's offline-package lookup hook: picks a file's entry out of a
 * package's files info for a url, or null when the package has none.
 */
public interface FindResProxy {
    JSONObject getFileJSONObject(JSONObject filesInfo, String url);
}
