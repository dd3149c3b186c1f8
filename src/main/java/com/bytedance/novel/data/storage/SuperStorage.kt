/*
 * Holds a lazily created singleton that caches one ILocaleStorage instance per class name and
 * keeps only a weak reference to the reader client. Callers fetch storages with get, which builds
 * each one on first use. release clears every cached storage before it empties the cache and drops
 * the client.
 */
package com.bytedance.novel.data.storage

import com.bytedance.novel.proguard.Logger
import com.bytedance.novel.proguard.NovelClient2
import java.lang.ref.WeakReference

class SuperStorage {

    companion object {
        val INSTANCE: SuperStorage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SuperStorage()
        }
    }

    /**
     * Weak, so the client can still be collected, after which getClient returns null.
     */
    private var readerClientRef: WeakReference<NovelClient2>? = null

    fun attachClient(readerClient: NovelClient2) {
        readerClientRef = WeakReference(readerClient)
    }

    fun getClient() = readerClientRef?.get()

    private val storageMap = HashMap<String, ILocaleStorage>()

    fun <T : ILocaleStorage> get(cls: Class<T>): T {
        val clsName = cls.name
        val cacheObj = storageMap[clsName]
        if (cacheObj != null) {
            try {
                return cacheObj as T
            } catch (e: ClassCastException) {
                // cached instance has an unexpected type, replace it with a fresh one
                Logger.log("get storage failed it=${cacheObj.javaClass.name} and t=${cls.name}")
                val replacement = cls.newInstance()
                storageMap[clsName] = replacement
                return replacement
            }
        }
        // Reflection needs a public no-argument constructor, otherwise newInstance throws.
        val newObj = cls.newInstance()
        storageMap[clsName] = newObj
        return newObj
    }

    fun release() {
        storageMap.forEach { it.value.clear() }
        storageMap.clear()
        readerClientRef = null
    }
}
