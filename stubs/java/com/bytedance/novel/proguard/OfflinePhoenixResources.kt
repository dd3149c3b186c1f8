// PENDING placeholder, not a stand-in: it lets the novel SDK start (PangolinDocker, NovelFacade)
// build before the real file joins the build. Delete this file when
// the offline resources of the ad SDK's path (issue NOVEL-WEB, with OfflineResourceManager) are
// written. It preloads nothing and has no channel versions.
package com.bytedance.novel.proguard

object OfflinePhoenixResources {
    fun preloadChannels(channels: List<String>) {}

    fun getChannelVersionJson(): String = ""
}
