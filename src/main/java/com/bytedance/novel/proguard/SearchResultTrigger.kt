/*
 * Runs search queries and returns the results to a plain callback as a list of SearchBookInfo.
 * Each method builds a request, runs it with asyncRun and subscribes with a success handler and an
 * error handler. A response with code 0 is mapped field by field into SearchBookInfo. Any other
 * code, or any error, gives the callback an empty list, so callers can't tell a failed request
 * from a search that found nothing.
 */
package com.bytedance.novel.proguard

import com.bytedance.novel.pangolin.data.SearchBookInfo

object SearchResultTrigger {
    private const val NAME = "NovelSdk.GetSearchResultPageTrigger"

    /**
     * The callback is called exactly once per subscription, with either the mapped results or an
     * empty list.
     */
    fun searchResultPage(query: String, callback: (List<SearchBookInfo>) -> Unit) {
        Logger2.info(NAME, "getSearchResultPage start")

        SearchResultPageRequest(query).asyncRun(0)
            .subscribe({ response: SearchResultResponse ->
                if (response.code == 0) {
                    callback(response.data.retData.map { value ->
                        SearchBookInfo().apply {
                            bookName = value.bookName
                            thumbUrl = value.thumbUrl
                            `abstract` = value.`abstract`
                            category = value.category
                            readCount = value.readCount
                            itemSchemaUrl = value.itemSchemaUrl
                            // creationStatus is normalized to exactly "1" or "0". A value of "1"
                            // stays "1", and any other value becomes "0".
                            creationStatus = if (value.creationStatus.contentEquals("1")) "1" else "0"
                        }
                    })

                    Logger2.info(NAME, "getSearchResultPage success")
                } else {
                    Logger2.error(NAME, "getSearchResultPage fail ${response.code}")

                    // A nonzero code is only logged; the callback gets an empty list, just as in
                    // the error handler.
                    callback(emptyList())
                }
            }, { e: Throwable ->
                Logger2.error(NAME, "getSearchResultPage fail ${e.message}")

                callback(emptyList())
            })
    }

    /**
     * Works the same way as searchResultPage, but reads each suggestion's fields from its nested
     * bookDetailInfo.
     */
    fun searchSug(query: String, callback: (List<SearchBookInfo>) -> Unit) {
        Logger2.info(NAME, "getSearchSug start")

        SearchSuggestRequest(query).asyncRun(0)
            .subscribe({ response: SearchSuggestResponse ->
                if (response.code == 0) {
                    callback(response.data.queryResult.map { value ->
                        SearchBookInfo().apply {
                            bookName = value.bookDetailInfo.bookName
                            thumbUrl = value.bookDetailInfo.thumbUrl
                            `abstract` = value.bookDetailInfo.`abstract`
                            category = value.bookDetailInfo.category
                            readCount = value.bookDetailInfo.readCount
                            itemSchemaUrl = value.bookDetailInfo.itemSchemaUrl
                            // The same normalization applies here: only "1" is kept, and anything
                            // else becomes "0".
                            creationStatus = if (value.bookDetailInfo.creationStatus.contentEquals("1")) "1" else "0"
                        }
                    })

                    Logger2.info(NAME, "getSearchSug success")
                } else {
                    Logger2.error(NAME, "getSearchSug fail ${response.code}")

                    callback(emptyList())
                }
            }, { e: Throwable ->
                Logger2.error(NAME, "getSearchSug fail ${e.message}")

                callback(emptyList())
            })
    }
}
