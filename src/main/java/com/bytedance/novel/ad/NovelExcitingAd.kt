package com.bytedance.novel.ad

import com.google.gson.annotations.SerializedName

/**
 * The reward video entries of the book's ad config (AdConfig.novelExcitingAd), at the top of each
 * page and at the chapter's end: a watched video gives [freeDuration] minutes without ads.
 */
open class NovelExcitingAd {
    @SerializedName("enable_top_entry")
    var enableTopEntry: Boolean = false

    @SerializedName("enable_end_entry")
    var enableEndEntry: Boolean = false

    @SerializedName("top_entry_txt")
    var topEntryTxt: String? = null

    @SerializedName("free_duration")
    var freeDuration: Int = 0
}
