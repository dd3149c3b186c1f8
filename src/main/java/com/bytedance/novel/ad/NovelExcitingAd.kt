package com.bytedance.novel.ad

/**
 * The reward video entry of the book's ad config (AdConfig.novelExcitingAd), handed to the ad
 * lines it shows on.
 */
open class NovelExcitingAd
