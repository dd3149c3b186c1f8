package com.bytedance.novel.proguard;

import app.dialog.bzu;

import java.util.Comparator;

/**
 * Orders ads by ascending timestamp, oldest first. Explicit comparisons avoid the overflow that
 * subtracting two longs could cause.
 */
@bzu
final class AdTimeComparator<T> implements Comparator<NovelAdData> {
    public static final AdTimeComparator instance = new AdTimeComparator();

    AdTimeComparator() {
    }

    @Override
    public int compare(NovelAdData novelAdData, NovelAdData novelAdData2) {
        return compareTimestamps(novelAdData, novelAdData2);
    }

    public final int compareTimestamps(NovelAdData novelAdData, NovelAdData novelAdData2) {
        if (novelAdData.getTimestamp() > novelAdData2.getTimestamp()) {
            return 1;
        }
        return novelAdData.getTimestamp() < novelAdData2.getTimestamp() ? -1 : 0;
    }
}
