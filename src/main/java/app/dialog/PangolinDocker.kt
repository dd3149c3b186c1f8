/*
 * Acts as the novel SDK's host container: it converts the caller's NovelConfig into the SDK host
 * config and supplies the HTTP engine, logging, event reporting, device info, dialog and
 * resource-interception implementations through factory overrides. attachContext is where startup
 * work happens: it optionally starts AppLog, starts crash monitoring, registers the module, and
 * after a 500 ms delay preloads offline resource channels and fetches the site config. The dialog
 * provider's methods look up the current docker host instance each time they are called, so their
 * values follow whichever host config is active at that moment.
 */
package app.dialog

import android.content.Context
import android.os.Build
import com.apm.insight.MonitorCrash
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.novel.proguard.AdUtils as AdUtils2
import com.bytedance.novel.proguard.AppLogDeviceInfoProvider
import com.bytedance.novel.proguard.AppLogEventReporter
import com.bytedance.novel.proguard.ChannelInitializer
import com.bytedance.novel.proguard.DefaultValueProvider
import com.bytedance.novel.proguard.DeviceInfoProvider
import com.bytedance.novel.proguard.EventReporter
import com.bytedance.novel.proguard.NovelConfig as HostConfig
import com.bytedance.novel.proguard.HttpEngine
import com.bytedance.novel.proguard.LogSink
import com.bytedance.novel.proguard.LogcatLogger
import com.bytedance.novel.proguard.MonitorListener
import com.bytedance.novel.proguard.NoOpEventTracker
import com.bytedance.novel.proguard.NovelConfigManager
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelModuleInit
import com.bytedance.novel.proguard.NovelNetworkConfig
import com.bytedance.novel.proguard.NovelUiProvider
import com.bytedance.novel.proguard.OfflinePhoenixResources
import com.bytedance.novel.proguard.OfflineResourceManager
import com.bytedance.novel.proguard.PersonalAdsSwitch
import com.bytedance.novel.proguard.ResourceInterceptor
import com.bytedance.novel.proguard.TaskScheduler
import com.bytedance.novel.proguard.ValueProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser

class PangolinDocker(
    val pangolinConfig: NovelConfig
) : NovelDockerHost() {

    override fun attachContext(app: Context) {
        super.attachContext(app)
        // AppLog is started only when the host config's initInnerApplog flag is set, using the
        // host aid and channel, with URI config 0 and auto-start applied to the InitConfig first.
        if (getHostConfig().initInnerApplog) {
            val initConfig = InitConfig(
                getHostConfig().hostAid,
                getHostConfig().channel
            ).also {
                it.setUriConfig(0)
                it.setAutoStart(true)
            }

            AppLog.init(app, initConfig)
        }

        initCrashMonitor(app)
        ModuleLoader.registerModule(NovelModuleInit())

        // Preloading and the site-config fetch are deferred 500 ms on the task scheduler; ad SDK
        // availability decides which offline resource manager preloads the same two channels,
        // novel and novel_phoenix.
        TaskScheduler.postDelayed(
            Runnable {
                if (!AdUtils2.isAdSdkAvailable()) {
                    OfflineResourceManager.preloadChannels(listOf("novel", "novel_phoenix"))
                } else {
                    OfflinePhoenixResources.preloadChannels(listOf("novel", "novel_phoenix"))
                }

                NovelConfigManager.fetchSiteConfig(app)
            },
            500L
        )
    }

    private fun initCrashMonitor(appContext: Context) {
        // Crash monitoring is registered with the fixed version values 364 and "3.6.4" and the
        // package and .so name filters from the companion, then tagged with the host channel and
        // aid.
        MonitorCrash.initSDK(
            appContext, "YOUR_APM_AID", 364L,
            "3.6.4", packageNames, soLibraries
        ).also {
            it.config().setChannel(getHostConfig().channel)
            it.addTags("host_appid", getHostConfig().hostAid)
        }
    }

    override fun createHostConfig(): HostConfig {
        // A fontSizeLevel of -1 means the level is derived from normalFontSize, where exactly "l"
        // gives 3 and anything else, including null, gives 1; for example, (-1, "l") gives 3, (-1,
        // "m") gives 1, and (2, "l") gives 2.
        val fontSizeLevel = if (pangolinConfig.fontSizeLevel == -1) {
            if (pangolinConfig.normalFontSize?.contentEquals("l") == true) 3 else 1
        } else {
            pangolinConfig.fontSizeLevel
        }

        // Arguments are positional, with the version string "3.6.4" placed between the banner ad
        // code id and the JSON file name, so this order must match the NovelSdkConfig constructor.
        return NovelSdkConfig(
            pangolinConfig.appId,
            pangolinConfig.appName,
            pangolinConfig.appVersionName,
            pangolinConfig.versionCode,
            pangolinConfig.channel,
            pangolinConfig.isSandbox,
            pangolinConfig.isLogEnabled,
            pangolinConfig.siteId,
            pangolinConfig.preAdCodeId,
            pangolinConfig.midAdCodeId,
            pangolinConfig.endAdCodeId,
            pangolinConfig.excitingAdCodeId,
            pangolinConfig.interstitialCodeId,
            pangolinConfig.bannerAdCodeId,
            "3.6.4",
            pangolinConfig.jsonFileName,
            pangolinConfig.normalFontSize,
            fontSizeLevel
        )
    }

    override fun createHttpEngine(): HttpEngine {
        return NovelNetworkConfig()
    }

    override fun createMonitorListener(): MonitorListener {
        return NoOpEventTracker()
    }

    override fun createLogSink(): LogSink {
        return LogcatLogger()
    }

    override fun createEventReporter(): EventReporter {
        return AppLogEventReporter()
    }

    override fun createValueProvider(): ValueProvider {
        return DefaultValueProvider()
    }

    override fun getDeviceInfoProvider(): DeviceInfoProvider {
        // Each call returns a new AppLogDeviceInfoProvider via createSettings.
        return createSettings()
    }

    fun createSettings(): AppLogDeviceInfoProvider {
        return AppLogDeviceInfoProvider()
    }

    override fun createDialogProvider(): UiProvider {
        // The context is captured once, when the provider is created, and handed to
        // DialogToastProvider.
        val appContext = context
        return object : DialogToastProvider(appContext) {
            override fun getTitle(): String {
                // Returns the channel version JSON from the same resource manager attachContext
                // used for preloading: the Phoenix resources when the ad SDK is available, the
                // plain manager otherwise.
                return if (AdUtils2.isAdSdkAvailable()) {
                    OfflinePhoenixResources.getChannelVersionJson()
                } else {
                    OfflineResourceManager.getChannelVersionJson()
                }
            }

            override fun getMessage(): String {
                // Falls back to "n" when there is no current host or its config has no
                // normalFontSize.
                val config = NovelDockerHost.currentInstance()?.getHostConfig()
                return if (config != null) {
                    config.normalFontSize ?: "n"
                } else {
                    "n"
                }
            }

            override fun getButtonText(): String {
                // Personalised recommendation maps to "1", otherwise "0"; getExtras uses the same
                // encoding for personal_recommendation_ad.
                return if (PersonalAdsSwitch.instance.isPersonalizedRecommend()) "1" else "0"
            }

            override fun requestFlag(callback: (Boolean) -> Unit) {
                // The flag is worked out only after the settings request completes and is true
                // only when web_preload.enable reads as the string "1"; for example,
                // {"web_preload":{"enable":"1"}} gives true, while "0" gives false.
                ChannelInitializer.requestSettings {
                    try {
                        val settings = ChannelInitializer.getSettingsJson()
                        val element: JsonElement = JsonParser().parse(settings)
                        val webPreload = element.asJsonObject.get("web_preload")
                        val enable = webPreload.asJsonObject.get("enable")
                        callback("1" == enable.asString)
                    } catch (t: Throwable) {
                        // A missing web_preload or enable key, or JSON that fails to parse, throws
                        // inside the try and lands here, so it is logged under the companion tag
                        // with the [enablePreLoad] prefix and reported as false.
                        NovelLogger.log(
                            PangolinDocker.tag,
                            "[enablePreLoad]" + t.message
                        )
                        callback(false)
                    }
                }
            }

            override fun getExtras(): HashMap<String, String> {
                // An empty map is returned when there is no current host or host config; otherwise
                // every key below is filled in.
                val data = HashMap<String, String>()
                val host = NovelDockerHost.currentInstance()
                if (host != null) {
                    val hostConfig = host.getHostConfig()
                    if (hostConfig != null) {
                        data["aid"] = hostConfig.hostAid
                        data["app_name"] = hostConfig.appName

                        // The device info provider comes from a second lookup of the current host,
                        // and a missing provider or id is written as an empty string.
                        val host2 = NovelDockerHost.currentInstance()
                        val deviceInfoProvider: DeviceInfoProvider? = host2?.getDeviceInfoProvider()
                        var deviceId: String? = null
                        if (deviceInfoProvider != null) {
                            deviceId = deviceInfoProvider.getDeviceId()
                        }
                        if (deviceId == null) {
                            deviceId = ""
                        }
                        data["device_id"] = deviceId

                        var deviceId2: String? = null
                        if (deviceInfoProvider != null) {
                            deviceId2 = deviceInfoProvider.getSecondaryId()
                        }
                        if (deviceId2 == null) {
                            deviceId2 = ""
                        }
                        data["bd_did"] = deviceId2
                        data["channel"] = hostConfig.channel
                        data["novel_version"] = hostConfig.novelVersion
                        data["pangolin_version"] = SdkVersionProvider.INSTANCE.getSdkVersion()
                        data["novel_host"] = if (NovelFacade.isTestHost()) "test" else "pangolin"
                        data["version_code"] = hostConfig.appVersionCode.toString()
                        data["version_name"] = hostConfig.appVersionName
                        data["device_platform"] = "android"
                        data["release_branch"] =
                            "kotlin.UninitializedPropertyAccessException: lateinit property projectDir has not been initialized"
                        data["novel_ab_vids"] = ChannelInitializer.getAbVids()
                        data["personal_recommendation_ad"] =
                            if (PersonalAdsSwitch.instance.isPersonalizedRecommend()) "1" else "0"
                        // The OS release and device model are read from android.os.Build at call
                        // time.
                        data["os_version"] = Build.VERSION.RELEASE
                        data["device_type"] = Build.MODEL
                    }
                }
                return data
            }
        }
    }

    override fun createResourceInterceptor(): ResourceInterceptor {
        return NovelUiProvider()
    }

    companion object {
        /**
         * Log tag used by the dialog provider when reading the web preload flag fails.
         */
        val tag = NovelLogger.createTag("PangolinDocker")
        /**
         * Package and native library name filters passed to the crash monitor in initCrashMonitor.
         */
        private val packageNames = arrayOf<String>("com.bytedance.novel")
        private val soLibraries = arrayOf<String>("libnovelencrypt.so")
    }
}
