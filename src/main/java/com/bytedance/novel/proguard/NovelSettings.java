package com.bytedance.novel.proguard;

/**
 * The novel SDK's settings as app.dialog.NovelContextHolder holds them; no member is read.
 */
public interface NovelSettings {
}
