package com.bytedance.novel.proguard

/**
 * One HTTP request for the request router: the full URL (query included), the method ("get" or
 * "post", any case), the body and its content type, and the extra header fields. tag and extra
 * are carried for the router; the SDK passes null. The router calls callback with the response
 * when the request completes.
 */
class NetRequest(
    val url: String,
    val method: String,
    val body: String,
    val contentType: String,
    val headers: Map<String, String>,
    val tag: Any?,
    val extra: Any?
) {
    var callback: ((RawResponse) -> Unit)? = null
}
