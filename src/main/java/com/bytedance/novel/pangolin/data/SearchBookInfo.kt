/*
 * Mutable search result that holds a book's display fields as strings, each empty by default.
 */
package com.bytedance.novel.pangolin.data

data class SearchBookInfo (
    var bookName: String = "",
    var thumbUrl: String = "",
    var abstract: String = "",
    var category: String = "",
    var readCount: String = "",
    var itemSchemaUrl: String = "",
    var creationStatus: String = ""
)
