package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.NovelRecommendDataWrapper
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface GetNovelRecommend {
    /**
     * count books recommended for the reader; extra is URL-encoded JSON.
     */
    @MethodAlias("/api/novel/open/book/info/recommend_book/v1")
    fun get(
        @ParamKey("parent_enterfrom") parentEnterFrom: String,
        @ParamKey("enter_from") enterFrom: String,
        @ParamKey("extra") extra: String,
        @ParamKey("count") count: Int,
        @ParamKey("recommend_type") recommendType: Int,
        flag: Boolean = true
    ): Call<ResultWrapper<NovelRecommendDataWrapper>>
}
