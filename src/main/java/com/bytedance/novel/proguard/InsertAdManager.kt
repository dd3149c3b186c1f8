/*
 * Shows a full-screen video ad when the host is opened, gated by a strategy string and a stored
 * open timestamp. requestAd stops if no interstitial code id is configured. Otherwise it fetches
 * the strategy from channel settings while none is set, then runs checkAndLoadAd. checkAndLoadAd
 * lazily creates a ConfigStore from the BUSINESS service and compares the time since the last
 * recorded open against a per-strategy threshold. Both adStrategy and cache live in this singleton
 * for the process, so later calls reuse them.
 */
package com.bytedance.novel.proguard

import android.app.Activity
import android.content.Context
import app.dialog.NovelDocker
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.gson.JsonParser

/**
 * 模块: 插页广告管理类
 * 功能: 提供对外接口
 **/
internal object InsertAdManager {

    /**
     * Null means not yet fetched. Passing null to setAdStrategy forces a new settings fetch on the
     * next requestAd.
     */
    private var adStrategy: String? = null
    private var cache: ConfigStore? = null

    fun setAdStrategy(strategy: String?) {
        adStrategy = strategy
    }

    fun requestAd(context: Context) {
        if (NovelDocker.getInstance().getAppInfo().interstitialCodeId.isEmpty()) {
            return
        }
        if (adStrategy == null) fetchStrategy(context)
        else checkAndLoadAd(context)
    }

    /**
     * Reads ad_strategy under enter_sdk_ad_strategy in the settings JSON. A missing key or
     * non-object value throws, and the error is caught and logged. The strategy then stays null,
     * so the next requestAd retries. Null or empty settings do nothing.
     */
    private fun fetchStrategy(context: Context) {
        ChannelInitializer.requestSettings {
            if (!ChannelInitializer.getSettingsJson().isNullOrEmpty()) {
                try {
                    val jsonData = JsonParser().parse(ChannelInitializer.getSettingsJson()!!).asJsonObject
                    val strategyObject = jsonData.get("enter_sdk_ad_strategy").asJsonObject
                    val st = strategyObject.get("ad_strategy").asString
                    setAdStrategy(st)
                    checkAndLoadAd(context)

                } catch (e: Throwable) {
                    Logger.e("InsertAdManager", e.message)
                }

            }
        }
    }

    private fun checkAndLoadAd(context: Context) {
        // If no BUSINESS service is registered, cache stays null. Neither strategy then does
        // anything, and creation is retried on the next call.
        if (cache == null) {
            val businessService = ServiceRegistry.getService("BUSINESS") as BusinessService?
            cache = businessService?.let {
                it.createConfigStore(
                    context, it.getSdkAppId(), it.getSdkAppKey()
                )
            }
        }

        // Any strategy value other than these two strings loads nothing.
        when (adStrategy) {
            "every" -> {
                cache?.let {
                    val isEnter = it.getBoolean("key_if_enter_reader", false)
                    // While key_if_enter_reader is true, nothing loads and the timestamp is left
                    // alone. Otherwise an ad loads when more than 1440000 ms have passed since the
                    // stored open time. The default stored time is 0, so the first open always
                    // qualifies. The timestamp is rewritten whether or not an ad loaded, so opens
                    // 1000000 ms apart never reach the threshold.
                    if (!isEnter) {
                        val startTime = it.getLong("key_time_stamp_open", 0L)
                        val currentTime = System.currentTimeMillis()
                        if ((currentTime - startTime) > 1440000)
                            loadFullScreenAd(context)
                        it.putLong("key_time_stamp_open", currentTime)
                    }
                }
            }
            "first" -> {
                cache?.let {
                    // Same gap check without the reader flag, using a larger threshold. For
                    // example, a gap of 30000000 ms loads nothing but still moves the stored time.
                    val startTime = it.getLong("key_time_stamp_open", 0L)
                    val currentTime = System.currentTimeMillis()
                    if ((currentTime - startTime) > 34560000)
                        loadFullScreenAd(context)
                    it.putLong("key_time_stamp_open", currentTime)
                }
            }
        }
    }

    private fun loadFullScreenAd(context: Context) {
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(context)
        val adSlot = buildAdSlot()
        if(adSlot == null){
            return
        }
        // A non-Activity context, such as an application context, makes this return silently. The
        // ad native and slot have already been created by this point.
        val activity = context as? Activity ?: return

        ttAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {

            override fun onError(code: Int, message: String) {
                Logger.e("InsertAdManager", "loadAd loadFullScreenVideoAd fail, code $code, message $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

            }

            override fun onFullScreenVideoCached() {

            }

            // Only this cached-video callback shows the ad, using the activity captured when
            // loading began. The other success callbacks ignore their arguments, and errors are
            // only logged.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                ad?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
            }
        })
    }

    /**
     * Repeats requestAd's empty-code-id check and returns null so that loadFullScreenAd stops. The
     * slot asks for vertical orientation with deep links enabled.
     */
    private fun buildAdSlot(): AdSlot? {
        if (NovelDocker.getInstance().getAppInfo().interstitialCodeId.isEmpty()) {
            Logger.e("InsertAdManager", "getAdSlot fail, interstitialCodeId is empty")
            return null
        }
        return AdSlot.Builder()
            .setCodeId(NovelDocker.getInstance().getAppInfo().interstitialCodeId)
            .setExpressViewAcceptedSize(1f, 1f)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
    }
}
