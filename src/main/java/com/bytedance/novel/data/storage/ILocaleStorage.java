/*
 * Storage that can empty itself; LocaleStorage implements clear by evicting its memory cache.
 */
package com.bytedance.novel.data.storage;

import app.dialog.Keep;

@Keep
public interface ILocaleStorage {
    void clear();
}
