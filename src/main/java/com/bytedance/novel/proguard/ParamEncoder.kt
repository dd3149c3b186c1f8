package com.bytedance.novel.proguard

import com.melneza.retrofithttp.RetrofitHttpManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder

/**
 * The novel SDK's HTTP: encodes query and form parameters, and sends NetRequests with the app's
 * HTTP client.
 */
object ParamEncoder {

    /**
     * name=value pairs, URL-encoded as UTF-8 and joined with '&'.
     */
    fun encode(pairs: List<Pair<String, String>>): String =
        pairs.joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }

    /**
     * A request with a callback is sent on an io thread and its response goes to the callback;
     * this then returns null. Without a callback it is sent on the calling thread and its response
     * returned.
     */
    fun execute(request: NetRequest): RawResponse? {
        val callback = request.callback ?: return send(request)
        Schedulers.io().execute { callback(send(request)) }
        return null
    }

    private fun send(request: NetRequest): RawResponse {
        val builder = Request.Builder().url(request.url)
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        if (request.method.equals("post", ignoreCase = true)) {
            builder.post(request.body.toRequestBody(request.contentType.toMediaTypeOrNull()))
        } else {
            builder.get()
        }
        return try {
            RetrofitHttpManager.client().newCall(builder.build()).execute().use { response ->
                RawResponse(
                    response.isSuccessful,
                    response.code,
                    response.body?.string() ?: "",
                    response.headers.map { NetHeader(it.first, it.second) }
                )
            }
        } catch (e: Exception) {
            // No connection, a bad URL, ...: the request fails with the reason as its text.
            Logger2.error("NovelSdk.ParamEncoder", "${request.url} failed: $e")
            RawResponse(false, null, e.toString())
        }
    }
}
