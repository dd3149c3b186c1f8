/*
 * Carries one novel's ids, links, texts and categories as a BaseNovelInfo, with every field
 * defaulting to empty.
 */
package com.bytedance.novel.pangolin.data

data class NovelInfo(
        var name: String = "",
        var readerUrl: String = "",
        var imageUrl: String = "",
        var id: String = "",
        var logID: String = "",
        var channelID: String = "",
        var recommendTxt: String = "",
        var categoryList: List<Category> = emptyList()
) : BaseNovelInfo
