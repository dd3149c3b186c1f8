package com.bytedance.novel.data

import com.google.gson.annotations.SerializedName

/**
 * 阅读记录类型
 *
 */
data class NovelRecordData(
        @SerializedName("book_id")
        var bookID: String = "",
        @SerializedName("book_name")
        var bookName: String = "",
        @SerializedName("item_id")
        var itemID: String = "",
        @SerializedName("last_read_chapter_number")
        var lastReadNumber: String = "",
        @SerializedName("reader_url")
        var readerUrl: String = "",
        @SerializedName("thumb_url")
        var thumbUrl: String = "",
        @SerializedName("log_id")
        var logID: String = "",
) : NovelBaseData()
