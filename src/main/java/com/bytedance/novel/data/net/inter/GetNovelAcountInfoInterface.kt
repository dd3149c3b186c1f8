/*
 * Declares a parameterless account-info request whose Call yields ResultWrapper<NovelAccountInfo>;
 * only the flag argument may be passed.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.NovelAccountInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias

interface GetNovelAcountInfoInterface {
    @MethodAlias("/api/novel/account/v1/info/")
    fun get(
        flag: Boolean = true
    ): Call<ResultWrapper<NovelAccountInfo>>
}
