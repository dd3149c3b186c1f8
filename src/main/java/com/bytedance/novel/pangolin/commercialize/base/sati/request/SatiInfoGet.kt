/*
 * Declares a service whose one method sends a JSON body to the non-feed get_ads path and returns a
 * Call of SatiAdRsp, with a gzip flag defaulting to true.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request

import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.MethodTag
import com.bytedance.novel.proguard.ParamMarker
import com.bytedance.novel.proguard.RuntimeMarker
import com.google.gson.JsonObject

interface SatiInfoGet {
    @RuntimeMarker
    @MethodTag(value = "/api/ad/union_content/non_feed/get_ads")
    fun req(@ParamMarker body: JsonObject, gzip: Boolean = true): Call<SatiAdRsp>
}
