/*
 * Declares a parameterless VIP-info request whose Call yields ResultWrapper<VipInfo>; only the
 * flag argument may be passed.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.VipInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias

interface GetNovelVipInfoInterface {
    @MethodAlias("/api/novel/account/v1/vip/info/")
    fun get(
        flag: Boolean = true
    ): Call<ResultWrapper<VipInfo>>
}
