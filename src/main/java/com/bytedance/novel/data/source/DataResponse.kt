package com.bytedance.novel.data.source

/**
 * The outcome of a DataSource request: code 0 and succeed for a result, the result items in data,
 * and the server's or the failure's message.
 */
class DataResponse(
    var code: Int = 0,
    var data: List<*>? = null,
    var succeed: Boolean = true,
    var message: String? = null
)
