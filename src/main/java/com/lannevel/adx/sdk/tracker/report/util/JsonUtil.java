package com.lannevel.adx.sdk.tracker.report.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannevel.adx.sdk.tracker.report.core.AdBoxTracker;
import com.lannevel.adx.sdk.tracker.report.model.DataBlock;

import java.util.Map;

/**
 * The upload's JSON: the session and global parameters, and the events, each with its own
 * parameters and the event parameters (EVENT_PARAMS) it lacks as "".
 */
public class JsonUtil {

    public static String[] EVENT_PARAMS;

    public static JSONObject getJsonObject(DataBlock block) {
        JSONObject json = new JSONObject();
        json.putAll(AdBoxTracker.mGlobalParams);
        json.put("session_id", AdBoxTracker.getSessionId());
        json.put("report_id", DeviceUtil.getUUID());
        JSONArray events = new JSONArray();
        for (Map<String, String> event : block.getEvent()) {
            JSONObject item = new JSONObject();
            if (EVENT_PARAMS != null) {
                for (String param : EVENT_PARAMS) {
                    item.put(param, "");
                }
            }
            item.putAll(event);
            events.add(item);
        }
        json.put("events", events);
        return json;
    }
}
