/*
 * Builds one tracking record, either from a DeviceCollector's identifiers, vendor name and elapsed
 * time (kind 0) or from a bare payload and time (kind 1). toJson reads the public fields as they
 * stand when it is called.
 */
package cn.zenbedex.android.collect;

import cn.zenbedex.android.shell.helper.StringDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackRecord {
    public String key;
    public String source;
    public String target;
    public String label;
    public long duration;
    /**
     * Set to 0 by fromSource and to 1 by fromValue.
     */
    public int kind;
    public String payload;

    /**
     * Private, so records come only from the two factory methods.
     */
    private TrackRecord(){}

    /**
     * Builds a record from the values held by the collector; kind is 0.
     */
    public static TrackRecord fromSource(DeviceCollector collector, String s){
        TrackRecord record = new TrackRecord();
        record.key = collector.getSecondaryId();
        record.source = collector.getPrimaryId();
        record.target = collector.getTertiaryId();
        record.label = collector.getVendorName();
        // Collector times are read at call time, e.g. end 5000 minus start 2000 gives 3000.
        record.duration = collector.endTime - collector.startTime;
        record.kind = 0;
        record.payload = s;
        return record;
    }

    /**
     * Builds a record holding only a payload and a time; kind is 1.
     */
    public static TrackRecord fromValue(String s, long time){
        TrackRecord record = new TrackRecord();
        // The four string fields stay null here.
        record.kind = 1;
        record.payload = s;
        record.duration = time;
        return record;
    }

    /**
     * Returns the record as JSON, or null if it cannot be built.
     */
    public JSONObject toJson(){
        try {
            JSONObject tree = new JSONObject();
            // org.json drops a key whose value is null, so a kind 1 record omits these first four
            // entries.
            tree.put(StringDecoder.decode("", "", ""), key);
            tree.put(StringDecoder.decode("", "", ""), source);
            tree.put(StringDecoder.decode("", "", ""), target);
            tree.put(StringDecoder.decode("", "", ""), label);
            tree.put(StringDecoder.decode("", "", ""), duration);
            tree.put(StringDecoder.decode("", "", ""), kind);
            tree.put(StringDecoder.decode("", "", ""), payload);
            return tree;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
