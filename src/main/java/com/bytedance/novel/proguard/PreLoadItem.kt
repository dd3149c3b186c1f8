/*
 * Describes one request to preload, read from JSON with the url, method, data and needCommonParams
 * keys. Two items match when their trimmed paths are equal, their methods match ignoring case, and
 * isSubset accepts the data pair. This is how PreLoader finds a preloaded request for a later
 * item.
 */
package com.bytedance.novel.proguard

import com.bytedance.novel.proguard.JsonSubsetKt.isSubset
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class PreLoadItem(
    @SerializedName("url")
    val path: String = "",
    @SerializedName("method")
    val method: String = "GET",
    @SerializedName("data")
    val data: JsonObject = JsonObject(),
    @SerializedName("needCommonParams")
    val needCommonParams: Boolean = true
) {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PreLoadItem -> {
                // Only whitespace around the path is ignored, so " /a " matches "/a".
                path.trim() == other.path.trim() &&
                    other.method.equals(method, true) &&
                    isSubset(other.data, data)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // data is left out because equals matches on a subset of it, not on equality.
        var result = path.trim().hashCode()
        // Each character is folded to lower case so "get" and "GET" hash alike, matching the
        // case-insensitive method check in equals.
        result = 31 * result + method.fold(0) { h, c -> 31 * h + Character.toLowerCase(Character.toUpperCase(c)).hashCode() }
        return result
    }

    companion object {
        private val TAG = Logger2.buildTag("PreLoadItem")
    }
}
