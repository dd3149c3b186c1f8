package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodAlias
import com.bytedance.novel.proguard.ParamKey

interface GetNovelChapterDetailInterface {
    /**
     * One chapter's text. token is the key-exchange token (AdTokenCodec's "y") that the server
     * may encrypt the text for.
     */
    @MethodAlias("api/novel/open/reader/content/v1")
    fun get(
        @ParamKey("y") token: String,
        @ParamKey("item_id") chapterId: String,
        flag: Boolean = true
    ): Call<ResultWrapper<NovelChapterDetailInfo>>
}
