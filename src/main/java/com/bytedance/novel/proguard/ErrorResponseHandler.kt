package com.bytedance.novel.proguard

/**
 * Request failures are logged as code -5, and a null message is logged as "error".
 */
internal object ErrorResponseHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        NovelConfigManager.logRequestError(-5, error.message ?: "error")
    }
}
