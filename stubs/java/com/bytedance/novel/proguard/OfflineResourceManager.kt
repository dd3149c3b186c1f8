// PENDING placeholder, not a stand-in: it lets the novel SDK start (PangolinDocker, NovelFacade)
// build before the real file joins the build. Delete this file when
// src/main/java/com/bytedance/novel/proguard/OfflineResourceManager.kt leaves build/not-built.txt
// (issue NOVEL-WEB). It preloads nothing and has no channel versions.
package com.bytedance.novel.proguard

object OfflineResourceManager {
    fun preloadChannels(channels: List<String>) {}

    fun getChannelVersionJson(): String = ""
}
