/*
 * Changes the auto-pay setting for a book, sending auto_pay as an integer; its reply type
 * PayResponseData is returned directly, not inside ResultWrapper.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.PayResponseData
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodMarker
import com.bytedance.novel.proguard.MethodTag
import com.bytedance.novel.proguard.ParamAlias

interface SetAutoPayInterface {

    @MethodMarker
    @MethodTag("/novel/trade/purchase/v1/set_auto_pay/")
    fun set(
        @ParamAlias("book_id") bookId: String,
        @ParamAlias("auto_pay") autoPay: Int,
        flag: Boolean = true
    ): Call<PayResponseData>
}
