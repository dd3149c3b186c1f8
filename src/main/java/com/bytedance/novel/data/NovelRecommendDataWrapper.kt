package com.bytedance.novel.data

import com.google.gson.annotations.SerializedName

/**
 * 针对详情页推荐书的数据的封装，包含了一个channelID
 *
 */
data class NovelRecommendDataWrapper(
        @SerializedName("book_data")
        var recommendDataList: List<NovelRecommendData>? = emptyList(),
        @SerializedName("channel_id")
        var channelID: String = ""
)
