package com.bytedance.novel.proguard

import java.util.concurrent.Executors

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

    /** The A/B parameter JSON, or null before the answer is in. */
    fun getAbTestData(): String? = abData?.abParameter

    private val worker = Executors.newSingleThreadExecutor()

    /** Runs a task (the offline preloads) on the channel's worker thread. */
    fun execute(task: () -> Unit) {
        worker.execute(task)
    }
}
