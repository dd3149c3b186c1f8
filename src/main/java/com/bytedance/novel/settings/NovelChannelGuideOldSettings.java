package com.bytedance.novel.settings;

import app.dialog.FeatureToggleConfig;

/**
 * The older channel-guide switch, obtained through app.dialog.SettingsManager.
 */
public interface NovelChannelGuideOldSettings {
    FeatureToggleConfig config();
}
