package com.bytedance.novel.ad

import com.google.gson.annotations.SerializedName

/**
 * One kind of ad page of a book's ad config: whether it is on and every how many chapters (pre ad)
 * or pages (middle ad) it comes; [type] is the ad pool it takes its ads from.
 */
open class NovelPageAd(val type: String, val reportType: String) {
    @SerializedName("enable_ad")
    var enableAd: Boolean = false

    @SerializedName("gap")
    var gap: Int = 0
}

/** The ad page before a chapter, every [gap] chapters. */
class NovelPreAd : NovelPageAd(AdConfig.PRE_AD_TAG, "front")

/** The ad page inside a chapter, after every [gap] pages. */
class NovelMiddleAd : NovelPageAd(AdConfig.MID_AD_TAG, "middle")

/** The ad line under the last page of a chapter. */
class NovelEndAd : NovelPageAd(AdConfig.END_AD_TAG, "end")
