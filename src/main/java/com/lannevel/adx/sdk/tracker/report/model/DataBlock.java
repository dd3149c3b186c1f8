package com.lannevel.adx.sdk.tracker.report.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A batch of stored events to upload, with their row ids for deleting them after.
 */
public class DataBlock {

    private final List<Map<String, String>> event = new ArrayList<>();
    private final List<String> eventIds = new ArrayList<>();

    public List<Map<String, String>> getEvent() {
        return event;
    }

    public List<String> getEventIds() {
        return eventIds;
    }
}
