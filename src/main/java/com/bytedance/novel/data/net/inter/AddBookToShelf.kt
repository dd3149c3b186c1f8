/*
 * Declares one request that adds a book to the shelf and yields a Call of
 * ResultWrapper<ShelfResult>.
 */
package com.bytedance.novel.data.net.inter

import com.bytedance.novel.data.ShelfResult
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodTag
import com.bytedance.novel.proguard.ParamAlias
import com.bytedance.novel.proguard.ParamMarker
import com.bytedance.novel.proguard.RuntimeMarker

interface AddBookToShelf {

    /**
     * Callers usually pass only bookId, since book_type defaults to "0" and body defaults to "{}".
     */
    @RuntimeMarker
    @MethodTag("api/novel/open/book/bookshelf/add/v1/")
    fun add(
        @ParamAlias("book_id") bookId: String,
        @ParamAlias("book_type") bookType: String = "0",
        @ParamMarker body: String = "{}",
        flag: Boolean = true
    ): Call<ResultWrapper<ShelfResult>>

}
