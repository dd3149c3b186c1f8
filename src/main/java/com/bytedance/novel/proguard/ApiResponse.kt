package com.bytedance.novel.proguard

/**
 * A parsed response: the status code, whether the exchange succeeded, the body parsed into the
 * call's type, and the raw response it came from.
 */
class ApiResponse<T>(
    val code: Int,
    val isSuccessful: Boolean,
    val body: T,
    val raw: RawResponse?
) {
    fun code(): Int = code

    fun body(): T = body

    fun result(): T = body

    fun raw(): RawResponse? = raw

    /**
     * The raw response of a failed exchange; null when it succeeded.
     */
    fun errorBody(): RawResponse? = if (isSuccessful) null else raw

    fun errorMessage(): String = if (isSuccessful) "" else "code=$code ${raw?.body ?: ""}"
}
