/*
 * Keeps per-chapter and per-novel reading counts and total reading seconds in a ConfigStore. Each
 * add call increments a visit counter and adds the elapsed seconds under keys built from a fixed
 * prefix, the instance tag and the id. The getters read the same keys back, defaulting to 0. With
 * a null store, adds do nothing and getters return 0.
 */
package com.bytedance.novel.proguard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.dialog.Keep;
import shaded.NullChecks;

/**
 * 阅读耗时统计
 */
@Keep
final public class ReadingTimeStats {

    public static final Companion companion = new Companion(null);
    private final ConfigStore store;
    /**
     * Goes between the prefix and the id, so instances with different tags keep separate counters
     * in one store.
     */
    private final String tag;

    public ReadingTimeStats(ConfigStore store, String tag) {
        NullChecks.checkParameterNotNull(tag, "tag");
        this.store = store;
        this.tag = tag;
    }

    /**
     * The empty tag, as the Kotlin default of tag.
     */
    public ReadingTimeStats(ConfigStore store) {
        this(store, "");
    }

    public ReadingTimeStats(ConfigStore store, String tag, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask substitutes the empty tag. The store argument is used as given.
        this(store, (mask & 2) != 0 ? "" : tag);
    }

    private final String sectionTimesKey(String itemId) {
        // Parts are joined with no separator: for example, tag "a" and id "12" give
        // reading_times_sectiona12.
        return "reading_times_section" + tag + itemId;
    }

    private final String sectionLongKey(String itemId) {
        return "reading_long_section" + tag + itemId;
    }

    private final String novelTimesKey(String novelId) {
        return "reading_times_novel" + tag + novelId;
    }

    private final String novelLongKey(String novelId) {
        return "reading_long_novel" + tag + novelId;
    }

    public final void addSectionReading(String itemId, long time/*毫秒*/) {
        ConfigStore s = store;
        if (s == null) return;
        if (itemId == null) return;
        String timesKey = sectionTimesKey(itemId);
        String longKey = sectionLongKey(itemId);
        // The count and the total are read and written separately and saved together by the single
        // commit at the end.
        long nowTime = s.getLong(timesKey, 0L);
        s.putLong(timesKey, nowTime + 1);
        nowTime = s.getLong(longKey, 0L);
        // Each call truncates milliseconds to whole seconds: 2500 ms adds 2 and 999 ms adds 0.
        s.putLong(longKey, nowTime + (time / 1000));
        s.commit();
    }

    public final long getSectionTimes(String itemId) {
        NullChecks.checkParameterNotNull(itemId, "itemId");
        // itemId must be non-null here, whereas addSectionReading skips a null id without error.
        return store != null ? store.getLong(sectionTimesKey(itemId), 0L) : 0L;
    }

    public final long getSectionLongTime(String itemId) {
        NullChecks.checkParameterNotNull(itemId, "itemId");
        return store != null ? store.getLong(sectionLongKey(itemId), 0L) : 0L;
    }

    /**
     * Same steps as addSectionReading, using the novel keys.
     */
    public final void addNovelReading(String novelId, long time/*毫秒*/) {
        ConfigStore s = store;
        if (s == null) return;
        if (novelId == null) return;
        String timesKey = novelTimesKey(novelId);
        String longKey = novelLongKey(novelId);
        long nowTime = s.getLong(timesKey, 0L);
        s.putLong(timesKey, nowTime + 1);
        nowTime = s.getLong(longKey, 0L);
        s.putLong(longKey, nowTime + (time / 1000));
        s.commit();
    }

    public final long getNovelTimes(String novelId) {
        NullChecks.checkParameterNotNull(novelId, "novelId");
        return store != null ? store.getLong(novelTimesKey(novelId), 0L) : 0L;
    }

    public final long getNovelLongTime(String novelId) {
        NullChecks.checkParameterNotNull(novelId, "novelId");
        return store != null ? store.getLong(novelLongKey(novelId), 0L) : 0L;
    }

    @Keep
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
