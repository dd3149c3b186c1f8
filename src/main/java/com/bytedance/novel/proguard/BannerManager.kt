/*
 * Tracks which chapters the reader has opened, and builds banner display data from the app
 * configuration. Chapter ids come in through markChapterRead, which a flow listener calls on each
 * chapter change, and stay in a set until onDestroy clears it. Banner data is read once, lazily,
 * from the "banner" object in ConfigManager's configJson, and it needs both an image URL and a
 * jump schema.
 */
package com.bytedance.novel.proguard

import android.text.TextUtils
import app.dialog.BaseManager
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.StorageManager
import com.bytedance.novel.data.storage.getStorageImpl

class BannerManager : BaseManager() {

    private val tag = "NovelSdk.banner.BannerManager"
    private val cacheLimit = 5
    private val retryLimit = 2

    private val readChapterIds = hashSetOf<String>()
    private val pendingIds = hashSetOf<String>()

    fun markChapterRead(chapterId: String) {
        // Each chapter id is recorded only once, and repeats return before the storage lookup and
        // the log.
        if (readChapterIds.contains(chapterId)) return
        // The cached chapter info is used only for the log title and may be null.
        val chapterInfo = getStorageImpl(NovelChapterInfoStorage::class.java).getCache(chapterId)
        Logger2.i(tag, "mark read chapter ${chapterInfo?.title}")
        readChapterIds.add(chapterId)
    }

    override fun onDestroy() {
        super.onDestroy()
        readChapterIds.clear()
    }

    override fun init() {
    }

    /**
     * This is computed on first access and kept for this manager's lifetime, so later config
     * changes are not picked up.
     */
    private val bannerInfo by lazy {
        fun getBannerInfo(): ImageSchema? {
            val appConfig =
                    getClient().getComponent(ConfigManager::class.java).configJson
            return try {
                val bannerInfo = appConfig.optJSONObject("banner")
                if (bannerInfo != null) {
                    val imgUrl = bannerInfo.optString("image_url")
                    val jumpSchema = bannerInfo.optString("jump_schema")
                    // optString returns an empty string for a missing key, so an absent or empty
                    // value in either field gives no banner.
                    if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(jumpSchema)) {
                        NovelLogger.log(tag, "getBannerInfo is null:" + bannerInfo.toString())
                        return null
                    }
                    Logger2.i(tag, "there is banner setting info $bannerInfo")
                    return ImageSchema(imgUrl, jumpSchema)
                }
                null
            } catch (e: Exception) {
                NovelLogger.log(tag, "getBannerInfo error:$e")
                null
            }.apply {
                Logger2.i(tag, "there is no banner setting info")
            }
        }

        getBannerInfo()
    }

    private val storage by lazy {
        getClient().getComponent(StorageManager::class.java)
    }

}
