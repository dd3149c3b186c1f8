/*
 * Decides from A/B test data whether web resources are served from the gecko offline cache. When
 * they are, it lazily creates an IKGUtils from the ad SDK to preload channels and look up cached
 * responses. ChannelPreloadTask uses isGeckoLoadType, lastPreloadTimes, preloadIntervalMs and
 * initKgUtils. findResource hands each lookup to a ResourceFinder built from the request Uri.
 */
package com.bytedance.novel.proguard

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceResponse
import app.dialog.NovelDocker as Docker
import com.bytedance.sdk.openadsdk.IKGUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.JsonParser

object OfflineResourceManager {
    internal val logTag = Logger2.buildTag("GeckoLab")
    private var kgUtils: IKGUtils? = null
    private const val DEFAULT_STATE = 0
    private var loadTypeKey = "web_load_type"
    private var WEB_LOAD_TYPE = "type"
    private var geckoLoadType = 1
    private var otherLoadType = 2
    /**
     * Zero means not yet decided; once decided, it holds geckoLoadType or otherLoadType.
     */
    private var loadTypeCache = DEFAULT_STATE
    internal var preloadIntervalMs = 600_000  // 单位ms , 默认十分钟
    internal var lastPreloadTimes: HashMap<String, Long>? = null

    @Synchronized
    fun isGeckoLoadType(): Boolean {
        // While undecided, each call rereads the A/B data. If the data is null or fails to parse,
        // the cache stays zero and the call returns false.
        if (loadTypeCache == DEFAULT_STATE) {
            val data = ChannelInitializer.getAbTestData()
            data?.let {
                loadTypeCache = try {
                    val abTestPara = JsonParser().parse(it).asJsonObject
                    if (abTestPara.getAsJsonObject(loadTypeKey).get(WEB_LOAD_TYPE).asString.equals("gecko")) {
                        geckoLoadType
                    } else  {
                        otherLoadType
                    }
                } catch (e: Throwable) {
                    Logger2.e(logTag, e.message.toString())
                    DEFAULT_STATE
                }
            }
        }
        return loadTypeCache == geckoLoadType
    }

    fun preloadChannels(channels: List<String>) {
        ChannelInitializer.execute(ChannelPreloadTask(channels))
    }

    /**
     * Returns an empty string until initKgUtils has created kgUtils, and also when kgUtils has no
     * channel version.
     */
    fun getChannelVersionJson(): String {
        kgUtils?.channelVersion?.let {
            //只是认为it.toString() 不为空
            val jsonString = GsonHolder.INSTANCE.gson.toJsonTree(it).asJsonObject.toString()

            return jsonString.orEmpty()
        }
        return ""
    }

    internal fun initKgUtils(): IKGUtils? {
        if (kgUtils == null) {
            // Built once and reused; hostAid must be a decimal number, because toLong() throws
            // otherwise.
            kgUtils = TTAdSdk.getAdManager().getExtra(
                IKGUtils::class.java,
                Bundle().apply {
                    putString("access_key", "YOUR_ACCESS_KEY")
                    putLong("app_id", (Docker.getInstance().appInfo.hostAid).toLong())
                    putString("app_version", (Docker.getInstance().appInfo.novelVersion))
                    putInt("cache_limit_count", 20)
                    putBoolean("need_server_monitor", false)
                }
            )
        }
        return kgUtils
    }

    fun findResource(channelName: String, url: String, uri: Uri): WebResourceResponse? {
        return initKgUtils()?.findRes(channelName, url, ResourceFinder(uri))
    }

    internal fun stripQuery(url: String?): String? {
        if (url == null) return null
        // Example: "a/b.js?v=1" becomes "a/b.js"; a URL without a question mark is returned
        // unchanged.
        return if (url.indexOf("?") != -1) {
            url.substring(0, url.indexOf("?"))
        } else {
            url
        }
    }
}
