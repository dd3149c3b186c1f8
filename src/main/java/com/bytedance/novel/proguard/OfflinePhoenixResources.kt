package com.bytedance.novel.proguard

import android.net.Uri
import android.webkit.WebResourceResponse

/**
 * The offline resources on the ad SDK's path (AdUtils.isAdSdkAvailable): the same offline-package
 * kit and A/B switch as OfflineResourceManager.
 */
object OfflinePhoenixResources {
    fun isPhoenixLoadType(): Boolean = OfflineResourceManager.isGeckoLoadType()

    fun preloadChannels(channels: List<String>) = OfflineResourceManager.preloadChannels(channels)

    fun getChannelVersionJson(): String = OfflineResourceManager.getChannelVersionJson()

    fun findResource(channelName: String, url: String, uri: Uri): WebResourceResponse? =
        OfflineResourceManager.findResource(channelName, url, uri)
}
