/*
 * Adapts the library's own NovelConfig base class, which is not app.dialog.NovelConfig, by passing
 * its constructor values straight to the base constructor.
 */
package app.dialog;

import com.bytedance.novel.proguard.NovelConfig;

public final class NovelSdkConfig extends NovelConfig {
    public NovelSdkConfig(
            String appId,
            String appName,
            String appVersionName,
            int versionCode,
            String channel,
            boolean isSandbox,
            boolean isLogEnabled,
            String siteId,
            String preAdCodeId,
            String midAdCodeId,
            String endAdCodeId,
            String excitingAdCodeId,
            String interstitialCodeId,
            String bannerAdCodeId,
            String novelVersion,
            String jsonFileName,
            String normalFontSize,
            int fontSizeLevel
    ) {
        // The order differs from this constructor's: appId moves from first to fifth, and an empty
        // string fills the sixth slot, between appId and isSandbox.
        super(appName, channel, appVersionName, versionCode, appId, "", isSandbox, isLogEnabled, siteId, preAdCodeId, midAdCodeId,
                endAdCodeId, excitingAdCodeId, interstitialCodeId, bannerAdCodeId, novelVersion, jsonFileName, normalFontSize, fontSizeLevel);
    }
}
