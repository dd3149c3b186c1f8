/*
 * Declares the auto-pay purchase request for one chapter; the chapter id is sent under the item_id
 * key and the reply comes wrapped in ResultWrapper<RspAutoPay>.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.RspAutoPay
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface AutoPayInterface {

    @MethodAlias("/novel/trade/purchase/v1/auto_pay/")
    fun autoPay(
        @ParamKey("book_id") bookId: String,
        @ParamKey("item_id") chapterId: String,
        flag: Boolean = true
    ): Call<ResultWrapper<RspAutoPay>>
}
