package com.lannevel.adx.sdk.tracker;

import android.webkit.JavascriptInterface;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad exchange's events (slot asked, fill, show, click, reward...), each with its ad's slot,
 * id and dsp, reported to the host's report engine.
 */
public class LiquidAdTracker {

    private static final String TAG = "LiquidAdTracker";

    public static void realSlot(LiquidAdSlot slot, String dsp) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(slot.getSlotId()));
        params.put("dsp", dsp);
        report("adx_slot", params);
    }

    public static void fill(AdItem.Bid bid) {
        Map<String, String> params = ad(bid);
        params.put("rep_time", String.valueOf(bid.getRep_time()));
        report("adx_fill", params);
    }

    public static void show(AdItem.Bid bid) {
        report("adx_show", ad(bid));
    }

    public static void impress(AdItem.Bid bid) {
        report("adx_impress", ad(bid));
    }

    public static void click(AdItem.Bid bid, int index) {
        Map<String, String> params = ad(bid);
        params.put("index", String.valueOf(index));
        report("adx_click", params);
    }

    public static void close(AdItem.Bid bid) {
        report("adx_close", ad(bid));
    }

    public static void skip(AdItem.Bid bid) {
        report("adx_skip", ad(bid));
    }

    public static void reward(AdItem.Bid bid) {
        report("adx_reward", ad(bid));
    }

    public static void complete(AdItem.Bid bid) {
        report("adx_complete", ad(bid));
    }

    public static void exposure(AdItem.Bid bid, long duration) {
        report("adx_exposure", timed(bid, duration));
    }

    public static void stay(AdItem.Bid bid, long duration) {
        report("adx_stay", timed(bid, duration));
    }

    public static void effectiveClick(AdItem.Bid bid, long duration) {
        report("adx_effective_click", timed(bid, duration));
    }

    public static void webSuccess(AdItem.Bid bid, long duration) {
        report("adx_web_success", timed(bid, duration));
    }

    public static void jump(AdItem.Bid bid, String lastUrl, String url, long duration, int tag) {
        Map<String, String> params = timed(bid, duration);
        params.put("last_url", lastUrl);
        params.put("url", url);
        params.put("tag", String.valueOf(tag));
        report("adx_jump", params);
    }

    public static void installed(AdItem.Bid bid, boolean success, String from) {
        Map<String, String> params = ad(bid);
        params.put("success", String.valueOf(success));
        params.put("from", from);
        report("adx_installed", params);
    }

    public static void error(long slotId, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(slotId));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        report("adx_error", params);
    }

    /**
     * The config request's state: 0 asked, 1 answered, 2 not usable, -1 failed.
     */
    public static void config(int state, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        params.put("result", result);
        report("adx_config", params);
    }

    public static void getOaid(int launchCount) {
        Map<String, String> params = new HashMap<>();
        params.put("launch_count", String.valueOf(launchCount));
        report("adx_oaid", params);
    }

    public static void onComplaintClickEvent(String slotId, String adxId) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", slotId);
        params.put("adx_id", adxId);
        report("adx_complaint", params);
    }

    private static Map<String, String> ad(AdItem.Bid bid) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(bid.getSlotId()));
        params.put("uuid", bid.getUuid());
        params.put("adx_id", bid.getAdmnative() == null ? "" : String.valueOf(bid.getAdmnative().getAdId()));
        params.put("ad_system", bid.getAdSystem());
        params.put("dsp", bid.getDsp());
        params.put("cpm", bid.getCpm());
        return params;
    }

    private static Map<String, String> timed(AdItem.Bid bid, long duration) {
        Map<String, String> params = ad(bid);
        params.put("duration", String.valueOf(duration));
        return params;
    }

    private static void report(String event, Map<String, String> params) {
        BLogger.d(TAG, event + " " + params);
        ReportEngine engine = AdTool.getAdTool().getReportEngine();
        if (engine != null) {
            engine.onEvent(event, params);
        }
    }

    /**
     * The complaint page's reports, called from its JavaScript as jsTracker.onEvent(name, slotId).
     */
    public static class JSTracker {

        @JavascriptInterface
        public void onEvent(String event, String slotId) {
            Map<String, String> params = new HashMap<>();
            params.put("slot_id", slotId);
            report("adx_complaint_" + event, params);
        }
    }
}
