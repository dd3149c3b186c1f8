package com.bytedance.novel.settings;

import app.dialog.GuidePreposeConfig;

/**
 * The channel-guide popup settings section, obtained through app.dialog.SettingsManager.
 */
public interface NovelChannelGuideSettings {
    GuidePreposeConfig config();
}
