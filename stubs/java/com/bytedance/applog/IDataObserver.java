package com.bytedance.applog;

import org.json.JSONObject;

/**
 * Stand-in for AppLog's device-id and config observer.
 */
public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String did, String oldIid, String iid, String oldSsid, String ssid);

    void onAbVidsChange(String vids, String extVids);

    void onRemoteAbConfigGet(boolean changed, JSONObject config);

    void onRemoteConfigGet(boolean changed, JSONObject config);
}
