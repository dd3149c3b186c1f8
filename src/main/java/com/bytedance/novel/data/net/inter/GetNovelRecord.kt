/*
 * Requests the record of recently read books, sending parent_enterfrom, enter_from and extra as
 * given with no defaults, and returning ResultWrapper<NovelRecordData>.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface GetNovelRecord {
    @MethodAlias("/api/novel/open/book/info/recent_read_book/v1")
    fun get(
        @ParamKey("parent_enterfrom") parentEnterFrom: String,
        @ParamKey("enter_from") enterFrom: String,
        @ParamKey("extra") extra: String,
        flag: Boolean = true
    ): Call<ResultWrapper<NovelRecordData>>
}
