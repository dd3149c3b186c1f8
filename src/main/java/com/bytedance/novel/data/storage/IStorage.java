/*
 * Value that can be stored; getId supplies the key under which LocaleStorage caches it.
 */
package com.bytedance.novel.data.storage;

import app.dialog.Keep;

@Keep
public interface IStorage {
    String getId();
}
