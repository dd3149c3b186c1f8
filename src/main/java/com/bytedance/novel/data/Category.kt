package com.bytedance.novel.data

import com.google.gson.annotations.SerializedName

/**
 * 阅读器所需要的分类信息，目前只包含分类名和分类的ID
 *
 */
data class Category(
        @SerializedName("category_name")
        var name: String = "",
        @SerializedName("category_id")
        var id: String = ""
)
