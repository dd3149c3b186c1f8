/*
 * Reports reading progress for one chapter of a book, sending book_id, item_id, group_id and
 * read_progress, with the progress passed as a string.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodTag
import com.bytedance.novel.proguard.ParamAlias
import com.bytedance.novel.proguard.ParamMarker
import com.bytedance.novel.proguard.RuntimeMarker

interface SetNovelProgress {

    /**
     * op_type defaults to 0 and body defaults to "{}", so callers usually pass only the three ids
     * and the progress.
     */
    @RuntimeMarker
    @MethodTag("api/novel/open/reader/history/report/v1/")
    fun set(
        @ParamAlias("book_id") bookId: String,
        @ParamAlias("item_id") chapterId: String,
        @ParamAlias("group_id") groupId: String,
        @ParamAlias("read_progress") progress: String,
        @ParamAlias("op_type") type: Int = 0,
        @ParamMarker body: String = "{}",
        flag: Boolean = true
    ): Call<ResultWrapper<String>>

}
