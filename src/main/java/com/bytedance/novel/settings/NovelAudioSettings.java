package com.bytedance.novel.settings;

import app.dialog.AudioConfig;

/**
 * The audio (listen-to-book) settings section, obtained through app.dialog.SettingsManager.
 */
public interface NovelAudioSettings {
    AudioConfig config();
}
