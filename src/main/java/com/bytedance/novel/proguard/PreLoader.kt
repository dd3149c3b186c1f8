/*
 * Starts network requests ahead of time and hands each response to the first matching caller.
 * preload wraps a request in a FutureTask keyed by its PreLoadItem and runs it on the io
 * scheduler. takePreloadedTask finds a task whose key equals the caller's item, waits for it on
 * another io thread and passes a non-null response to the callback. preloadIfEnabled and
 * takePreloadedTask depend on the companion's enabled flag, which all instances share and
 * initEnableInfo sets; preload itself does not check it.
 */
package com.bytedance.novel.proguard

import android.net.Uri
import app.dialog.NovelDockerHost
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.FutureTask

class PreLoader {

    /**
     * Keys match by PreLoadItem.equals, so an item whose data differs can still reuse a stored
     * task.
     */
    private val taskMap = ConcurrentHashMap<PreLoadItem, FutureTask<RawResponse?>>()

    fun destroy() {
        Logger2.e(TAG, "[destroy]")
    }

    fun preload(item: PreLoadItem?) {
        if (item != null) {
            Logger2.i(TAG, "[load] ${item.path}")
            val task = taskMap[item]
            // A task still in flight is reused, and a finished or cancelled one is replaced below.
            if (task != null && !task.isDone && !task.isCancelled) {
                Logger2.i(TAG, "[load] running")
                return
            }
            val newTask = FutureTask(object : Callable<RawResponse?> {
                override fun call(): RawResponse? {
                    Logger2.i(TAG, "[load] loadStart")
                    return requestItem(item)
                }
            })
            taskMap[item] = newTask
            Schedulers.io().execute(PreLoadTaskWrapper(newTask))

        } else {
            Logger2.e(TAG, "[load] null")
        }
    }

    fun preloadIfEnabled(item: PreLoadItem?) {
        if (enabled) {
            preload(item)
        }
    }

    fun takePreloadedTask(item: PreLoadItem, callback: ((RawResponse) -> Unit)?): Boolean {
        if (enabled) {
            Logger2.i(TAG, "[get] get task ${item.path}")
            // Scans the entries and compares with the stored key on the left side of equals.
            for (entry in taskMap.entries) {
                val key = entry.key
                if (key == item) {
                    val task = entry.value
                    if (task.isDone || (!task.isDone && !task.isCancelled)) {
                        Logger2.i(TAG, "[get] hit task")
                        // Returns true before the response exists; the callback runs later on an
                        // io thread.
                        Schedulers.io().execute(GetTaskRunner(task, key, this, item, callback))
                        return true
                    }
                }
            }
            Logger2.i(TAG, "[get] no task")
        }
        return false
    }

    private fun requestItem(item: PreLoadItem): RawResponse? {
        var url = item.path
        if (!url.startsWith("https://")) {
            if (!url.startsWith("/")) {
                url = "/$url"
            }
            url = "https://${NovelDockerHost.currentInstance()?.requestRouter?.engineName}$url"
        }
        var query = ""
        item.data.entrySet().forEach {
            query = query + "&" + URLEncoder.encode(it.key) + "=" + URLEncoder.encode(it.value.asString)
        }
        val params = Uri.parse(url).buildUpon()
        // Common extras go first and each data entry follows, so a data key equal to a common one
        // appears twice in the query.
        if (item.needCommonParams) {
            NovelDockerHost.currentInstance()?.dialogProvider?.extras?.forEach {
                params.appendQueryParameter(it.key, it.value)
            }
        }
        item.data.entrySet()?.forEach {
            // asString throws for a data value that is not a primitive. The FutureTask stores that
            // exception, and GetTaskRunner turns it into a null result.
            params.appendQueryParameter(it.key, it.value.asString)
        }
        val postUrl: String = params.build().toString()
        // Without a current host or request router, the response is null, and no callback runs.
        val response = NovelDockerHost.currentInstance()?.requestRouter?.execute(
            NetRequest(
                postUrl,
                item.method,
                "",
                when (item.method) {
                    "POST" -> "application/x-www-form-urlencoded"
                    else -> "application/json"
                },
                hashMapOf(),
                null,
                null
            )
        )
        Logger2.i(TAG, "[request] finish")
        return response
    }

    private class PreLoadTaskWrapper(private val task: FutureTask<RawResponse?>) : Runnable {
        override fun run() {
            task.run()
        }
    }

    private class GetTaskRunner(
        private val task: FutureTask<RawResponse?>,
        private val key: PreLoadItem,
        private val loader: PreLoader,
        private val item: PreLoadItem,
        private val callback: ((RawResponse) -> Unit)?
    ) : Runnable {

        override fun run() {
            Logger2.i(TAG, "[get] task running")
            val result = try {
                // Blocks this io thread until the preload finishes, or returns at once if it
                // already has.
                task.get()
            } catch (e: Exception) {
                Logger2.e(TAG, "[get] task failed")
                null
            }
            if (result != null) {
                callback?.invoke(result)
            }
            Logger2.i(TAG, "[get] task finish")
            // Removing the entry means each preloaded response serves one caller, and a later take
            // for the same item finds no task.
            loader.taskMap.remove(key)?.cancel(false)
        }
    }

    companion object {

        private val TAG = Logger2.buildTag("PreLoader")

        /**
         * Starts false, so preloadIfEnabled and takePreloadedTask do nothing until
         * initEnableInfo's callback reports true.
         */
        private var enabled = false

        /** Called when a channel page opens; the preloads belong to each web view's own PreLoader. */
        fun destroy() {
            Logger2.e(TAG, "[destroy]")
        }

        fun setEnabled(enabled: Boolean) {
            Companion.enabled = enabled
        }

        fun parsePreLoadItems(itemsString: String?): Array<PreLoadItem?>? {
            return try {
                // The text is URL-decoded before Gson parses it as an array, and a null string or
                // any parsing error gives null.
                itemsString?.run {
                    GsonHolder.INSTANCE.gson
                        .fromJson<Any>(URLDecoder.decode(this), object : TypeToken<Array<PreLoadItem>>() {}.type) as Array<PreLoadItem?>
                }
            } catch (e: Throwable) {
                null
            }
        }

        fun initEnableInfo() {
            NovelDockerHost.currentInstance()?.dialogProvider?.requestFlag { enabled ->
                Logger2.i(TAG, "[initEnableInfo] $enabled")
                setEnabled(enabled)
            }
        }
    }
}
