package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the named SharedPreferences file for app.dialog.NovelContextHolder.
 */
public interface PrefsProvider {
    SharedPreferences provide(Context context, String fileName, int mode);
}
