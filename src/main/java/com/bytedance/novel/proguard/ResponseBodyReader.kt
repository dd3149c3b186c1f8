package com.bytedance.novel.proguard

/**
 * Reads the header lines of a raw response (none for a missing response).
 */
object ResponseBodyReader {
    @JvmStatic
    fun read(raw: RawResponse?): List<NetHeader> = raw?.headers ?: emptyList()
}
