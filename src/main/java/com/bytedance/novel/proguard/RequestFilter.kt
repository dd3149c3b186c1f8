/*
 * Wraps the response handler of one kind of outgoing request so that the bookshelf listener hears
 * about added books. interceptBookshelfAdd always returns the same request object it was given.
 * When a matching POST has a successful response, the handler parses the body and converts each
 * added entry into a BookshelfBookInfo for the listener.
 */
package com.bytedance.novel.proguard

import com.bytedance.novel.pangolin.data.BookshelfBookInfo
import java.util.Locale

object RequestFilter {
    private val TAG = Logger2.createTag("RequestFilter")
    fun getTag(): String {
        return TAG
    }

    fun interceptBookshelfAdd(request: NetRequest?): NetRequest? {
        // A request is wrapped only while a listener is registered; otherwise it passes through
        // unchanged.
        BookshelfManager.instance.listener?.let { listener ->
            // 1. intercept request
            if (request?.method?.uppercase(Locale.getDefault()) == "POST" && request.url?.contains("/api/novel/open/book/bookshelf/add/v1/") == true) {
                val origin = request.callback
                // The original handler runs first, so the caller receives the response before the
                // listener is notified. A parse failure is only logged.
                request.callback = { response ->
                    origin?.invoke(response)
                    if (response.success) {
                        try {
                            val fromJson = GsonHolder.INSTANCE.gson.fromJson(response.body, AddBookResponse::class.java)
                            // Only a response code of 0 notifies the listener; any other code is
                            // silently ignored.
                            if (fromJson.code == 0) {
                                Logger2.info(getTag(), "fromJson success")
                                listener.onAdded(fromJson.data.addBookInfos.map { value ->
                                    BookshelfBookInfo().apply {
                                        `abstract` = value.bookInfo.`abstract`
                                        author = value.bookInfo.author
                                        category = value.bookInfo.category
                                        id = value.bookInfo.id
                                        bookName = value.bookInfo.bookName
                                        thumbUrl = value.bookInfo.thumbUrl
                                        readProcess = value.bookInfo.readProcess
                                        readUrl = value.bookInfo.readUrl
                                        creationStatus = value.bookInfo.creationStatus
                                        updateFlag = value.bookInfo.updateFlag
                                        // lastOperateTime comes from the entry itself, while every
                                        // other field is copied from its nested bookInfo.
                                        lastOperateTime = value.lastOperateTime
                                    }
                                })
                            }
                        } catch (t: Throwable) {
                            Logger2.error(getTag(), "fromJson error : ${t.message}")
                        }
                    }
                }
            }
        }

        return request
    }
}
