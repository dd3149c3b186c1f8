// Stand-in for the settings SDK's settings marker type: app.dialog.SettingsFactory returns one and
// calls none of its members.
package com.bytedance.news.common.settings.api.annotation;

public interface ISettings {
}
