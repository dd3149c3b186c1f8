package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import app.dialog.Keep;

/**
 * ConfigStore kept in the SharedPreferences file named by the key; each put is applied at once.
 */
@Keep
public class KeyedStoreImpl implements ConfigStore {

    private final SharedPreferences prefs;

    public KeyedStoreImpl(Context context, String name) {
        this.prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void clear() {
        // Each put is applied at once, so nothing is held here to let go of.
    }

    /**
     * Each put is already applied; this waits until the file is written.
     */
    @Override
    public boolean commit() {
        return prefs.edit().commit();
    }
}
