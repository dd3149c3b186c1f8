/*
 * Mutable record pairing an optional novel with its last chapter name and a log ID.
 */
package com.bytedance.novel.pangolin.data

data class NovelRecordInfo(var novelInfo: NovelInfo? = null,
    var lastChapterName: String = "",
    var logID: String = ""
) : BaseNovelInfo
