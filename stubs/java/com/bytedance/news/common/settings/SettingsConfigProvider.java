// Stand-in for the settings SDK's config provider type (com.bytedance.news.common.settings): the app
// only holds one (app.dialog.ProviderHolder) and calls none of its members.
package com.bytedance.news.common.settings;

public interface SettingsConfigProvider {
}
