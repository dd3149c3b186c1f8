package com.bytedance.novel.ad

import com.google.gson.annotations.SerializedName

/**
 * A book's ad settings, as the book info answer carries them (ad_config): the ad strategy (2 is
 * the bid ads), the ad pages before a chapter (pre), inside it (middle) and the ad line at its end,
 * the reward video entries (exciting) and the bottom banner. The tags name the in-text ad positions.
 */
class AdConfig {
    companion object {
        val PRE_AD_TAG = "pre_ad"
        val MID_AD_TAG = "mid_ad"
        val END_AD_TAG = "end_ad"
    }

    @SerializedName("strategy")
    var strategy: Int = 0

    @SerializedName("banner_ad")
    var bannerAd: BannerAd? = null

    @SerializedName("pre_ad")
    var novelPreAd: NovelPreAd? = null

    @SerializedName("middle_ad")
    var novelMiddleAd: NovelMiddleAd? = null

    @SerializedName("end_ad")
    var novelEndAd: NovelEndAd? = null

    @SerializedName("exciting_ad")
    var novelExcitingAd: NovelExcitingAd? = null

    /**
     * The bottom banner: whether it is on, and how many seconds each banner stays.
     */
    class BannerAd {
        @SerializedName("enable_ad")
        var enableAd: Boolean = false

        @SerializedName("hold_on_time")
        var holdOnTime: Int? = null
    }
}
