package com.bytedance.novel.data

import com.google.gson.annotations.SerializedName

/**
 * 详情页推荐书本的数据，与NovelRecordData的结构类似
 *
 */
data class NovelRecommendData(
        @SerializedName("book_id")
        var bookID: String = "",
        @SerializedName("book_name")
        var bookName: String = "",
        @SerializedName("reader_url")
        var readerUrl: String = "",
        @SerializedName("thumb_url")
        var thumbUrl: String = "",
        @SerializedName("log_id")
        var logID: String = "",
        @SerializedName("recommend_text")
        var recommendTxt: String = "",
        @SerializedName("category_data")
        var categoryList: List<Category> = emptyList(),
        var channelID: String = ""
) : NovelBaseData()
