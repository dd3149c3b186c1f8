package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.NovelBookInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface GetNovelInfoInterface {
    /**
     * The book's info with the ids of all its chapters (item_list) and its ad config.
     */
    @MethodAlias("api/novel/open/reader/directory/list/v1")
    fun get(
        @ParamKey("book_id") bookId: String,
        @ParamKey("parent_enterfrom") parentEnterFrom: String,
        @ParamKey("enter_from") enterFrom: String,
        @ParamKey("extra") extra: String,
        flag: Boolean = true
    ): Call<ResultWrapper<NovelBookInfo>>
}
