package com.bytedance.novel.proguard;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records which chapters a reader client has parsed, in the order they were first parsed.
 */
public class Tracker {
    private final Set<String> chapters = new LinkedHashSet<>();

    public synchronized void trackChapter(String chapterId) {
        if (chapterId != null && chapters.add(chapterId)) {
            Logger2.INSTANCE.log("NovelSdk.Tracker", "parse chapter " + chapterId + " (" + chapters.size() + ")");
        }
    }

    public synchronized boolean isTracked(String chapterId) {
        return chapters.contains(chapterId);
    }

    public synchronized int getTrackedCount() {
        return chapters.size();
    }
}
