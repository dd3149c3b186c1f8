/*
 * Fetches purchase info for one chapter, sending the chapter id as item_id; unlike most calls
 * here, the reply type ChapterPurchaseInfo is not wrapped in ResultWrapper.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.ChapterPurchaseInfo
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface GetChapterPurchaseInfoInterface {
    @MethodAlias("/api/novel/book/purchase/single/info/v1")
    fun get(
        @ParamKey("book_id") bookId: String,
        @ParamKey("item_id") chapterId: String,
        flag: Boolean = true
    ): Call<ChapterPurchaseInfo>
}
