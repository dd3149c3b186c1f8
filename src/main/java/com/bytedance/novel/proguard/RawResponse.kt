package com.bytedance.novel.proguard

/**
 * What the request router got back for a NetRequest: whether the exchange succeeded (HTTP 2xx),
 * the status code (null when no response arrived), the body text (the error text when none
 * arrived) and the response headers.
 */
class RawResponse @JvmOverloads constructor(
    val success: Boolean,
    val code: Int?,
    val body: String,
    val headers: List<NetHeader> = emptyList()
) {
    fun content(): String = body
}
