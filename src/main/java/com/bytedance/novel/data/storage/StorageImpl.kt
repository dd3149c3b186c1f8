@file:JvmName("StorageImpl")

package com.bytedance.novel.data.storage

/**
 * SuperStorageKt.getStorageImpl for the Kotlin callers, which import it as a top-level function.
 */
fun <T : ILocaleStorage> getStorageImpl(cls: Class<T>): T = SuperStorageKt.getStorageImpl(cls)
