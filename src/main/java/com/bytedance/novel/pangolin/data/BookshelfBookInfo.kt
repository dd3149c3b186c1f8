/*
 * Holds one bookshelf entry's display and reading fields as mutable strings defaulting to empty,
 * plus lastOperateTime as an Int defaulting to zero.
 */
package com.bytedance.novel.pangolin.data

data class BookshelfBookInfo(
    var abstract: String = "",
    var author: String = "",
    var category: String = "",
    var id: String = "",
    var bookName: String = "",
    var thumbUrl: String = "",
    var readProcess: String = "",
    var readUrl: String = "",
    var creationStatus: String = "",
    var updateFlag: String = "",
    var lastOperateTime: Int = 0
)
