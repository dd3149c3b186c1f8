package com.bytedance.novel.proguard;

import com.dragon.reader.lib.model.LoadType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Follows a reader client's loads: it records which chapters the client has parsed, in the order
 * they were first parsed, and logs the steps of the frame controller's loads (the client's load
 * monitor). track reports how long one step of the reader took.
 */
public class Tracker {
    private static final String TAG = "NovelSdk.Tracker";
    private final Set<String> chapters = new LinkedHashSet<>();

    /** Reports the step's code (0 done, -1 failed) and its time since start in milliseconds. */
    public static void track(String event, int code, long start) {
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            category.put("code", code);
            metric.put("duration", System.currentTimeMillis() - start);
            EventReporter2.instance.sendEvent(event, category, metric);
        } catch (JSONException e) {
            Logger2.INSTANCE.error(TAG, "track " + event + ": " + e);
        }
    }

    public synchronized void trackChapter(String chapterId) {
        if (chapterId != null && chapters.add(chapterId)) {
            Logger2.INSTANCE.log(TAG, "parse chapter " + chapterId + " (" + chapters.size() + ")");
        }
    }

    public void onLoadStart(LoadType type) {
        Logger3.debug("load start: %s", type);
    }

    public void onLoadEnd(LoadType type) {
        Logger3.debug("load end: %s", type);
    }

    public void onChapterLoad(String chapterId) {
        Logger3.debug("load chapter %s", chapterId);
    }

    public void onChapterData(String chapterId, boolean start) {
        Logger3.debug("chapter data %s %s", chapterId, start ? "start" : "end");
    }

    public void onLineParse(String chapterId, boolean start) {
        Logger3.debug("line parse %s %s", chapterId, start ? "start" : "end");
    }

    public void onPaging(String chapterId, boolean start) {
        Logger3.debug("paging %s %s", chapterId, start ? "start" : "end");
    }

    public void onPageReady(Page page) {
        Logger3.debug("page ready: %s", page);
    }
}
