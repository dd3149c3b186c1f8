package com.bytedance.novel.proguard;

import com.bytedance.novel.data.source.NovelDataSource;

import app.dialog.Keep;

/**
 * Process-wide state of the reader.
 */
@Keep
public final class ReaderApplication {

    private static final ReaderApplication INSTANCE = new ReaderApplication();

    private ReaderApplication() {
    }

    public static ReaderApplication getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the default data source, which holds the reader activity it was made for; the next
     * reader activity sets a new one in onCreate or onResume.
     */
    public void forceRelease() {
        NovelDataSource.INSTANCE.removeDataSource(null);
    }
}
