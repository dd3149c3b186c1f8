package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the reading position of one novel (current chapter and its page index) in shared
 * preferences of its own.
 */
public class ReaderHostImpl implements ReaderHost {
    private final SharedPreferences prefs;

    public ReaderHostImpl(Context context, String novelId) {
        prefs = context.getApplicationContext().getSharedPreferences("novel_reader_host_" + novelId, Context.MODE_PRIVATE);
    }

    @Override
    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void saveValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
