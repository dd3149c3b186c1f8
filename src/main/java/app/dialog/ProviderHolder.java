/*
 * Immutable wrapper for one SettingsConfigProvider, set at construction.
 */
package app.dialog;

import com.bytedance.news.common.settings.SettingsConfigProvider;

final class ProviderHolder {
    final SettingsConfigProvider provider;

    ProviderHolder(SettingsConfigProvider provider) {
        this.provider = provider;
    }
}
