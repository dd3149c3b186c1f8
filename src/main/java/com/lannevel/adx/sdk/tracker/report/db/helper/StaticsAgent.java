package com.lannevel.adx.sdk.tracker.report.db.helper;

import com.alibaba.fastjson.JSON;
import com.lannevel.adx.sdk.tracker.report.db.database.DataAccess;
import com.lannevel.adx.sdk.tracker.report.model.DataBlock;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored events as batches for the upload.
 */
public class StaticsAgent {

    private static final int BLOCK_SIZE = 50;

    public static void init() {
        DataConstruct.storeEvents();
    }

    public static long getDataCount() {
        return DataAccess.getInstance().count();
    }

    public static DataBlock getDataBlock() {
        DataBlock block = new DataBlock();
        for (String[] row : DataAccess.getInstance().read(BLOCK_SIZE)) {
            Map<String, String> event = new HashMap<>();
            Map<?, ?> params = JSON.parseObject(row[2]);
            if (params != null) {
                for (Map.Entry<?, ?> entry : params.entrySet()) {
                    event.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            event.put("event_name", row[1]);
            event.put("event_id", row[0]);
            event.put("timestamp", row[3]);
            block.getEvent().add(event);
            block.getEventIds().add(row[0]);
        }
        return block;
    }
}
