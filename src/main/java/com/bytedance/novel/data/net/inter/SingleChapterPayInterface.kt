package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.RspChapterPay
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface SingleChapterPayInterface {
    /**
     * Buys one chapter; payMode is PayCalculator's choice of tickets and balance.
     */
    @MethodAlias("/novel/trade/purchase/v1/single/")
    fun pay(
        @ParamKey("book_id") bookId: String,
        @ParamKey("item_id") chapterId: String,
        @ParamKey("platform") platform: Int,
        @ParamKey("pay_mode") payMode: Int,
        flag: Boolean = true
    ): Call<ResultWrapper<RspChapterPay>>
}
