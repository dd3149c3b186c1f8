/*
 * Adds up how long the user reads each calendar day in UTC+8. The running total and the time of
 * the last save are kept in a ConfigStore that is created only when first needed. start stamps a
 * shared static start time. endRecord adds the elapsed span to the stored total and clears the
 * start; the span counts as 0 below 1.25 s and is capped at 37.5 s. getReadingDuration returns the
 * total and includes the open span without saving it. If the last save falls before today's UTC+8
 * midnight, the stored total counts as 0.
 */
package com.bytedance.novel.data.timer;

import android.content.Context;

import com.bytedance.novel.proguard.BusinessService;
import com.bytedance.novel.proguard.ConfigStore;
import com.bytedance.novel.proguard.ServiceRegistry;

import app.dialog.NovelDocker;

import app.dialog.bzu;
import app.dialog.cdp;

/**
 * 记录当天的阅读时长
 */
@bzu
public final class ReadingDurationTimer {

    /**
     * Epoch millis of the last save, compared with today's midnight to decide whether the stored
     * total still belongs to today.
     */
    private static final String KEY_READING_DURATION_LAST_RECORD = "reading_duration_last_record";
    private static final String KEY_READING_DURATION_TODAY_TIME = "reading_duration_today_time";

    public static final ReadingDurationTimer INSTANCE = new ReadingDurationTimer();

    /**
     * Stays null until initKvEditor finds both the business service and a docker context; each
     * call retries until then.
     */
    private static ConfigStore kvEditor;

    /**
     * 0 means no span is open; endRecord and getReadingDuration both branch on it.
     */
    private static long startTimeMillis = 0;

    private ReadingDurationTimer() {

    }

    public final void start() {
        // Calling start again before endRecord replaces the earlier start, so the time not yet
        // saved is lost.
        startTimeMillis = System.currentTimeMillis();
    }

    public final void reset() {
        startTimeMillis = 0;
    }

    public final void endRecord() {
        // With no open span there is nothing to add, so a second endRecord after one has completed
        // does nothing.
        if (startTimeMillis == 0) {
            return;
        }
        // Worked example for the midnight below: at 10:00 UTC, now plus 8 h is 18:00, so the
        // modulo gives 18 h and todayStart lands at 16:00 UTC of the previous day, which is 00:00
        // in UTC+8.
        long now = System.currentTimeMillis();

        // 东八区当天零点
        long todayStart = now - (now + 8 * 3600_000) % (24 * 3600_000);

        initKvEditor();

        ConfigStore editor = kvEditor;
        if (editor != null) {
            long lastRecord = editor.getLong(KEY_READING_DURATION_LAST_RECORD, 0);

            // 记录时是否重置，晚于 todayStart 则不用重置，否则重置为 0
            long curTime = lastRecord < todayStart ? 0 : editor.getLong(KEY_READING_DURATION_TODAY_TIME, 0);
            long delta = now - startTimeMillis;
            // Spans under 1250 ms add nothing and longer ones are capped: 1 s adds 0, 5 s adds
            // 5000, 60 s adds 37500.
            if (delta < 10 * 125L) {
                delta = 0L;
            } else {
                // 单次最多计 37.5s
                if (delta > 37500L) {
                    delta = 37500L;
                }
            }
            curTime = curTime + delta;
            editor.putLong(KEY_READING_DURATION_TODAY_TIME, curTime);
            // The save time is written on every pass, even when delta is 0, so ending a very short
            // span still marks the total as today's.
            editor.putLong(KEY_READING_DURATION_LAST_RECORD, now);
        }
        // Clears the span even when no store could be created, so that time is dropped rather than
        // carried over.
        reset();
    }

    /**
     * While a session runs, adds the capped current session to the stored total without saving it.
     * Otherwise returns the stored value if it was recorded today, else 0, or 0 without a store.
     */
    public final long getReadingDuration() {
        initKvEditor();

        if (startTimeMillis == 0) {
            ConfigStore editor = kvEditor;
            long now = System.currentTimeMillis();
            long todayStart = now - (now + 8 * 3600_000) % (24 * 3600_000);
            return editor != null && editor.getLong(KEY_READING_DURATION_LAST_RECORD, 0) >= todayStart
                    ? editor.getLong(KEY_READING_DURATION_TODAY_TIME, 0) : 0L;
        }

        long res = 0;
        long now = System.currentTimeMillis();
        // 东八区当天零点
        long todayStart = now - (now + 8 * 3600_000) % (24 * 3600_000);

        ConfigStore editor = kvEditor;
        if (editor != null) {
            long lastRecord = editor.getLong(KEY_READING_DURATION_LAST_RECORD, 0);

            // 记录时是否重置，晚于 todayStart 则不用重置，否则重置为 0
            long curTime = lastRecord < todayStart ? 0 : editor.getLong(KEY_READING_DURATION_TODAY_TIME, 0);
            long delta = now - startTimeMillis;
            if (delta < 10 * 125L) {
                delta = 0L;
            } else {
                // 单次最多计 37.5s
                if (delta > 37500L) {
                    delta = 37500L;
                }
            }
            curTime = curTime + delta;
            // Unlike endRecord, nothing is written and startTimeMillis stays set, so repeated
            // calls return larger values until the 37.5 s cap.
            res = curTime;
        }
        return res;
    }

    private final void initKvEditor() {
        if (kvEditor == null) {
            BusinessService bs = (BusinessService) ServiceRegistry.instance.getService("BUSINESS");
            if (bs != null) {
                NovelDocker instance = NovelDocker.getInstance();
                cdp.a(instance, "Docker.getInstance()");
                // Without a docker context kvEditor stays null, and the callers then skip saving
                // and report 0.
                if (instance.getContext() != null) {
                    String appId = bs.getSdkAppId();
                    String appKey = bs.getSdkAppKey();
                    NovelDocker docker = NovelDocker.getInstance();
                    cdp.a(docker, "Docker.getInstance()");
                    Context context = docker.getContext();
                    cdp.a(context, "Docker.getInstance().context");
                    kvEditor = bs.createConfigStore(context, appId, appKey);
                }
            }
        }
    }
}
