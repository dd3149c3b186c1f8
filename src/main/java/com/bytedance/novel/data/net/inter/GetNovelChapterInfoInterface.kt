/*
 * Fetches directory details for chapters, passing all ids in the single item_ids string and
 * receiving a ResultWrapper that holds a list of NovelChapterInfo.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.item.NovelChapterInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface GetNovelChapterInfoInterface {
    @MethodAlias("api/novel/open/reader/directory/detail/v1")
    fun get(
        @ParamKey(value = "item_ids") chapterIds: String,
        flag: Boolean = true
    ): Call<ResultWrapper<List<NovelChapterInfo>>>
}
