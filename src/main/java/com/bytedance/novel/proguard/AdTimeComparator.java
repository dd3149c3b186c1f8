/*
 * Orders ad data by load time, earliest first, so AdManager.pollAd can sort its holding list and
 * destroy index 0. Equal times compare as 0.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

import java.util.Comparator;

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
        if (novelAdData.getLoadTime() > novelAdData2.getLoadTime()) {
            return 1;
        }
        return novelAdData.getLoadTime() < novelAdData2.getLoadTime() ? -1 : 0;
    }
}
