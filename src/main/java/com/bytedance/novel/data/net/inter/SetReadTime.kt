package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodMarker
import com.bytedance.novel.proguard.MethodTag
import com.bytedance.novel.proguard.ParamAlias

interface SetReadTime {

    /**
     * Reports the seconds spent reading a chapter; action is a ReadTimeAction value. Sent as a
     * form body.
     */
    @MethodMarker
    @MethodTag("/api/novel/account/v1/readtime/report/")
    fun report(
        @ParamAlias("item_id") chapterId: String,
        @ParamAlias("action") action: Int,
        @ParamAlias("read_time") readTime: Long,
        flag: Boolean = true
    ): Call<ResultWrapper<Any>>
}
