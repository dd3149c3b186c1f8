/*
 * createSettings ignores both arguments and returns null, so callers must handle a null ISettings.
 */
package app.dialog;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.novel.proguard.SettingsConfig;

public class SettingsFactory {
    public static ISettings createSettings(String id, SettingsConfig config) {
        return null;
    }
}
