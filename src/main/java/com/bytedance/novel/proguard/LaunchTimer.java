/*
 * Times a reader launch in three stages (start, catalog loaded and finish) and reports the catalog
 * cost and the total launch cost once, at finish. A step counter lets each method act only while
 * the counter is low enough, so repeated calls after a stage are ignored.
 */
package com.bytedance.novel.proguard;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchTimer {

    private long startTime;
    private long catalogCost;
    /**
     * Counts the stages done: markLaunchStart acts only at 0, markCatalogLoaded at 1 or less, and
     * finish at 2 or less.
     */
    private int step = 0;

    /**
     * 0 before start, 1 after start, 3 after finish, or 2 when finishSuccess did the finishing.
     */
    private int state = 0;

    public void markLaunchStart() {
        if (step > 0) {
            return;
        }
        state = 1;
        step += 1;
        startTime = SystemClock.elapsedRealtime();
    }

    public void markCatalogLoaded() {
        if (step > 1) {
            return;
        }
        step += 1;
        // Measured from startTime in elapsedRealtime milliseconds. For example, a start at 1000
        // and a catalog load at 1300 give 300.
        catalogCost = SystemClock.elapsedRealtime() - startTime;
    }

    public void finish(int code, String msg) {
        if (step > 2) {
            return;
        }
        state = 3;
        step += 1;
        // Continuing the example, a finish at 2000 reports launch_cost 1000 and catalog_cost 300.
        long launchCost = SystemClock.elapsedRealtime() - startTime;
        JSONObject metric = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            metric.put("catalog_cost", catalogCost);
            metric.put("launch_cost", launchCost);
            obj.put("code", code);
            EventReporter2.instance.sendEvent("novel_sdk_reader_launch", obj, metric);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a successful open (code 0) like finish, and leaves the state at 2.
     */
    public void finishSuccess() {
        // Comparing step before and after shows whether finish actually ran, so a late call does
        // not move the state to 2.
        int before = step;
        finish(0, "success");
        if (step != before) {
            state = 2;
        }
    }

    public int getState() {
        return state;
    }
}
