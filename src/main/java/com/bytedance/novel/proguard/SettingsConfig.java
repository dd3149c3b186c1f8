package com.bytedance.novel.proguard;

/**
 * A settings source's config, handed to app.dialog.SettingsFactory; no member is read.
 */
public interface SettingsConfig {
}
