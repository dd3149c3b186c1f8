package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * A small persistent key-value store.
 */
@Keep
public interface ConfigStore {

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    /**
     * Lets go of the store when its user is released. The saved values stay: the stores of the
     * same keys made later read them (the reader's dialog limits, today's reading time).
     */
    void clear();

    /**
     * Writes the store out now; true when it was written.
     */
    boolean commit();
}
