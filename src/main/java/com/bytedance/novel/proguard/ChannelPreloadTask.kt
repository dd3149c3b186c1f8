/*
 * Runs on ChannelInitializer as a throttled preload of offline web-resource channels. It does work
 * only when the A/B data selects the gecko load type. A requested channel is preloaded only if it
 * has no recorded time, or if its last time is at least preloadIntervalMs old. The per-channel
 * times live in OfflineResourceManager.lastPreloadTimes, which every task shares.
 */
package com.bytedance.novel.proguard

internal class ChannelPreloadTask(private val channelList: List<String>) : () -> Unit {
    override fun invoke() {
        preload()
    }

    private fun preload() {
        if (OfflineResourceManager.isGeckoLoadType()) {
            // The shared map is created on first use and keeps its times across tasks.
            if (OfflineResourceManager.lastPreloadTimes == null) {
                OfflineResourceManager.lastPreloadTimes = hashMapOf()
            }
            val now = System.currentTimeMillis()
            OfflineResourceManager.lastPreloadTimes?.apply {
                val needLoadChannelList = mutableListOf<String>()
                for (channel in channelList) {
                    val lastTime = this[channel]
                    if (lastTime == null) {
                        this[channel] = now
                        needLoadChannelList.add(channel)
                    } else {
                        // Example: with interval 600000, last time 1000000 and now 1500000, the
                        // difference is 500000, so the channel is skipped.
                        if (now - lastTime >= OfflineResourceManager.preloadIntervalMs) {
                            this[channel] = now
                            needLoadChannelList.add(channel)
                        }
                    }
                }
                if (!needLoadChannelList.isNullOrEmpty()) {
                    OfflineResourceManager.initKgUtils()?.apply {
                        preload(needLoadChannelList)
                    }
                    Logger2.i(OfflineResourceManager.logTag, "[preLoad] enable enableChannelList $needLoadChannelList")
                }
            }
        } else {
            Logger2.i(OfflineResourceManager.logTag, "[preLoad] disable")
        }
    }
}
