/*
 * Exposes reader configuration sections, each loaded once on first access through a small loader
 * object that reads from SettingsManager. The loaders that call SettingsManager catch any
 * Throwable and return a default-constructed config, so those getters never fail on missing or
 * broken settings. The main and extra sections are derived from the combined channel config, so
 * reading either one first also triggers loading of the combined config.
 */
package app.dialog

import com.bytedance.novel.settings.NovelAudioSettings
import com.bytedance.novel.settings.NovelChannelGuideOldSettings
import com.bytedance.novel.settings.NovelChannelGuideSettings
import com.bytedance.novel.settings.NovelChannelSettings

object ReaderSettings {
    /**
     * Kotlin's lazy is synchronized by default, so each loader runs at most once even if first
     * reads happen at the same time, and a fallback default is cached just like a loaded value.
     */
    private val allConfigs = lazy { ChannelConfigLoader.loadAllConfigs() }
    private val mainConfig = lazy { MainConfigLoader.loadMainConfig() }
    private val channelGuideConfig = lazy { ChannelGuideConfigLoader.loadChannelGuideConfig() }
    private val channelGuideOldConfig = lazy { ChannelGuideOldConfigLoader.loadChannelGuideOldConfig() }
    private val extraConfig = lazy { ExtraConfigLoader.loadExtraConfig() }
    private val audioConfig = lazy { AudioConfigLoader.loadAudioConfig() }

    /**
     * Private, yet the nested loaders below can call it; the main and extra sections are both read
     * from this combined config.
     */
    private fun getAllConfigs(): NovelChannelConfig {
        return allConfigs.value
    }

    fun getMainConfig(): ChannelCommonConfig {
        return mainConfig.value
    }

    fun getChannelGuideConfig(): GuidePreposeConfig {
        return channelGuideConfig.value
    }

    fun getChannelGuideOldConfig(): FeatureToggleConfig {
        return channelGuideOldConfig.value
    }

    fun getAudioConfig(): AudioConfig {
        return audioConfig.value
    }

    object ChannelConfigLoader {
        fun loadAllConfigs(): NovelChannelConfig {
            return try {
                // Catching Throwable covers errors as well as exceptions raised while the settings
                // are obtained or read.
                SettingsManager.obtain(NovelChannelSettings::class.java).getAllConfigs()
            } catch (unused: Throwable) {
                NovelChannelConfig()
            }
        }
    }

    object AudioConfigLoader {
        fun loadAudioConfig(): AudioConfig {
            return try {
                SettingsManager.obtain(NovelAudioSettings::class.java).config()
            } catch (unused: Throwable) {
                AudioConfig()
            }
        }
    }

    object ChannelGuideConfigLoader {
        fun loadChannelGuideConfig(): GuidePreposeConfig {
            return try {
                SettingsManager.obtain(NovelChannelGuideSettings::class.java).config()
            } catch (unused: Throwable) {
                GuidePreposeConfig()
            }
        }
    }

    object ChannelGuideOldConfigLoader {
        fun loadChannelGuideOldConfig(): FeatureToggleConfig {
            return try {
                SettingsManager.obtain(NovelChannelGuideOldSettings::class.java).config()
            } catch (unused: Throwable) {
                FeatureToggleConfig()
            }
        }
    }

    object MainConfigLoader {
        fun loadMainConfig(): ChannelCommonConfig {
            return try {
                // A null section and an Exception both produce an empty ChannelCommonConfig; the
                // combined config already falls back to an empty NovelChannelConfig if it fails to
                // load.
                getAllConfigs().getChannelCommonConfig()
                    ?: ChannelCommonConfig()
            } catch (e: Exception) {
                ChannelCommonConfig()
            }
        }
    }

    object ExtraConfigLoader {
        fun loadExtraConfig(): NovelNetConfig {
            // Unlike the other loaders, this one has no try, so an exception from getNetConfig
            // would reach whoever first reads extraConfig.
            return getAllConfigs().getNetConfig()
        }
    }
}
