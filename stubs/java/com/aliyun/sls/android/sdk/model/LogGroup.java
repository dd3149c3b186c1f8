package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun log client's log group: a topic, a source and logs, as JSON.
 */
public class LogGroup {

    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public String LogGroupToJsonString() {
        JSONArray array = new JSONArray();
        for (Log log : logs) {
            array.put(new JSONObject(log.contents));
        }
        JSONObject json = new JSONObject();
        try {
            json.put("__topic__", topic).put("__source__", source).put("__logs__", array);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
