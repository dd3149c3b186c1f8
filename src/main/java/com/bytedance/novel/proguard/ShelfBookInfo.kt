package com.bytedance.novel.proguard

import com.google.gson.annotations.SerializedName

/**
 * A book as the bookshelf answers list it.
 */
class ShelfBookInfo {
    @SerializedName("abstract")
    var abstract: String = ""

    @SerializedName("author")
    var author: String = ""

    @SerializedName("category")
    var category: String = ""

    @SerializedName("book_id")
    var id: String = ""

    @SerializedName("book_name")
    var bookName: String = ""

    @SerializedName("thumb_url")
    var thumbUrl: String = ""

    @SerializedName("read_process")
    var readProcess: String = ""

    @SerializedName("read_url")
    var readUrl: String = ""

    @SerializedName("creation_status")
    var creationStatus: String = ""

    @SerializedName("update_flag")
    var updateFlag: String = ""
}
