package com.bytedance.novel.settings;

import app.dialog.NovelChannelConfig;

/**
 * The novel channel's settings section, obtained through app.dialog.SettingsManager.
 */
public interface NovelChannelSettings {
    NovelChannelConfig getAllConfigs();
}
