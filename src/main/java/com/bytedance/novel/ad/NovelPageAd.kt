package com.bytedance.novel.ad

import com.google.gson.annotations.SerializedName

/**
 * An ad page of the book's ad config (AdConfig.novelPreAd, novelMiddleAd): whether it is on.
 */
open class NovelPageAd {
    @SerializedName("enable_ad")
    var enableAd: Boolean = false
}
