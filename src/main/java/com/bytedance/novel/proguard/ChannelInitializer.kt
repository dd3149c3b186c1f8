package com.bytedance.novel.proguard

/**
 * The novel channel's A/B test: init asks the server once for it (AbTestInfoRequest) and keeps
 * its version (the vids sent with requests) and its parameter (the settings JSON). The callbacks
 * given to requestSettings run once that answer, or a failure, is in.
 */
object ChannelInitializer {

    @Volatile
    private var abData: AbTestData? = null
    private var requested = false
    private val waiting = ArrayList<() -> Unit>()

    @JvmStatic
    @Synchronized
    fun init() {
        if (requested) return
        requested = true
        AbTestInfoRequest().asyncRun(0).subscribe(
            Consumer<AbTestResponse> { response ->
                if (response.code == 0) {
                    abData = response.data
                } else {
                    NovelLogger.log("NovelSdk.ChannelInitializer", "ab info error ${response.code} ${response.message}")
                }
                settled()
            },
            Consumer<Throwable> { error ->
                NovelLogger.log("NovelSdk.ChannelInitializer", "ab info error ${error.message}")
                settled()
            })
    }

    fun initialize() {
        init()
    }

    @Synchronized
    private fun settled() {
        requested = abData != null
        val callbacks = ArrayList(waiting)
        waiting.clear()
        callbacks.forEach { it() }
    }

    fun requestSettings(callback: () -> Unit) {
        synchronized(this) {
            if (abData == null) {
                waiting.add(callback)
                init()
                return
            }
        }
        callback()
    }

    fun getSettingsJson(): String = abData?.abParameter ?: ""

    fun getAbVids(): String = abData?.abVersion ?: ""
}
