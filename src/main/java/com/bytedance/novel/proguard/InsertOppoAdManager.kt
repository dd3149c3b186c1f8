/*
 * Does the same timed full-screen video entry ad flow, but through the TTVfSdk video API. The
 * strategy string comes from channel settings on first use and is kept in this singleton together
 * with a lazily created ConfigStore. checkAndLoadAd uses the stored open timestamp to decide
 * whether enough time has passed to load an ad. The ad is then shown into the calling Activity
 * once its video is cached.
 */
package com.bytedance.novel.proguard

import android.app.Activity
import android.content.Context
import app.dialog.NovelDocker
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.TTVfConstant
import com.bykv.vk.openvk.TTVfNative
import com.bykv.vk.openvk.TTVfSdk
import com.bykv.vk.openvk.VfSlot
import com.google.gson.JsonParser

/**
 * 模块: 插页广告管理类
 * 功能: 提供对外接口
 **/
internal object InsertOppoAdManager {

    /**
     * Stays null until settings parse successfully. While it is null, each requestAd triggers
     * another settings request.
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
     * An exception from a missing enter_sdk_ad_strategy object or ad_strategy string is caught and
     * logged, so the strategy stays unset. Null or empty settings skip parsing entirely.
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
                    Logger.e("InsertOppoAdManager", e.message)
                }

            }
        }
    }

    private fun checkAndLoadAd(context: Context) {
        // Without a registered BUSINESS service, cache remains null and both branches below become
        // no-ops until a later call succeeds.
        if (cache == null) {
            val businessService = ServiceRegistry.getService("BUSINESS") as BusinessService?
            cache = businessService?.let {
                it.createConfigStore(
                    context, it.getSdkAppId(), it.getSdkAppKey()
                )
            }
        }

        // Unrecognised strategy strings, and nulls set afterwards, fall through without loading.
        when (adStrategy) {
            "every" -> {
                cache?.let {
                    val isEnter = it.getBoolean("key_if_enter_reader", false)
                    // An ad loads when more than 1440000 ms have elapsed since the stored time,
                    // but only while the reader flag is false. Because the stored time defaults to
                    // 0, a fresh store shows an ad on the first check. Every check rewrites the
                    // timestamp, including ones that load nothing.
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
                    // This branch ignores the reader flag and uses the 34560000 ms threshold. As
                    // above, the timestamp is reset on every call.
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
        val ttAdNative = TTVfSdk.getVfManager().createVfNative(context)
        val adSlot = buildAdSlot()
        if(adSlot == null){
            return
        }
        // Returns quietly unless the context is an Activity, because showing the video needs one.
        val activity = context as? Activity ?: return

        ttAdNative.loadFullVideoVs(adSlot, object : TTVfNative.FullScreenVideoAdListener {

            // Load errors are discarded here without logging.
            override fun onError(code: Int, message: String) {

            }

            override fun onFullVideoVsLoad(ad: TTFullVideoObject?) {

            }

            override fun onFullVideoCached() {

            }

            // The video is shown only through this overload, after caching, on the activity
            // captured before the load began.
            override fun onFullVideoCached(ad: TTFullVideoObject?) {
                ad?.showFullVideoVs(activity, TTVfConstant.RitScenes.GAME_GIFT_BONUS, null)
            }
        })
    }

    /**
     * Returns null when the interstitial code id is empty, which ends loadFullScreenAd before any
     * request is made.
     */
    private fun buildAdSlot(): VfSlot? {
        if (NovelDocker.getInstance().getAppInfo().interstitialCodeId.isEmpty()) {
            Logger.e("InsertOppoAdManager", "getAdSlot fail, interstitialCodeId is empty")
            return null
        }
        return VfSlot.Builder()
            .setCodeId(NovelDocker.getInstance().getAppInfo().interstitialCodeId)
            .setExpressViewAcceptedSize(1f, 1f)
            .setSupportDeepLink(true)
            // 竖屏
            .setOrientation(1)
            .build()
    }
}
