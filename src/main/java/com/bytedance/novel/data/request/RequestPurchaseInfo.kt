/*
 * Loads one chapter's purchase info, reading the ChapterPurchaseStorage cache first unless the
 * request was built with forceFromNet. On a cache miss or a forced refresh it calls
 * GetChapterPurchaseInfoInterface with the book and chapter ids. A successful response with code 0
 * is stamped with those ids, written back to the same storage and emitted, so the next non-forced
 * call hits the cache. Every other outcome goes to emitter.onError.
 */
package com.bytedance.novel.data.request

import com.bytedance.novel.data.ChapterPurchaseInfo
import com.bytedance.novel.data.net.inter.GetChapterPurchaseInfoInterface
import com.bytedance.novel.data.storage.ChapterPurchaseStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.ApiResponse
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.ResponseBodyReader
import com.bytedance.novel.proguard.ResponseCallback

class RequestPurchaseInfo(private val forceFromNet: Boolean) : RequestBase<ReqPurchaseInfoArg, ChapterPurchaseInfo>() {
    val TAG = "NovelSdk.RequestPurchaseInfo"

    override fun getKey() = TAG

    override fun onNext(arg: ReqPurchaseInfoArg, emitter: Observer3<in ChapterPurchaseInfo>) {
        Logger2.logger.info(TAG, "run")
        // blockGet is keyed by chapterId only. A non-null result is emitted and no request is
        // made, while null falls through to the network.
        if (!forceFromNet) {
            val info = getStorageImpl(ChapterPurchaseStorage::class.java).blockGet(arg.chapterId)
            if (info != null) {
                Logger2.logger.info("NovelSdk.NovelDataManager", "Hit cache for " + arg.chapterId)
                emitter.onNext(info)
                return
            }
        }

        val service = retrofit.createService(GetChapterPurchaseInfoInterface::class.java)
        service.get(arg.bookId, arg.chapterId).enqueue(object : ResponseCallback<ChapterPurchaseInfo> {
            override fun onFailure(call: Call<ChapterPurchaseInfo>, t: Throwable) {
                Logger2.logger.error("NovelSdk.NovelDataManager", "[getChapterPurchaseInfo] ${arg.bookId} and ${arg.chapterId} failed " + t)
                emitter.onError(t)
            }

            override fun onResponse(call: Call<ChapterPurchaseInfo>, response: ApiResponse<ChapterPurchaseInfo>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // A nonzero code is a business error even though HTTP succeeded. Only the code
                    // goes into the Throwable, while message and logId go only to the log.
                    if (body.code != 0) {
                        Logger2.logger.error("NovelSdk.NovelDataManager", "[getChapterPurchaseInfo] response error: " + response.body()!!.code + " "
                                + "msg = " + response.body()?.message + " " + "log id= " + response.body()?.logId)

                        emitter.onError(Throwable("response error:${response.body()!!.code}"))
                    } else {
                        body?.apply {
                            // The ids are copied from the request argument onto data before
                            // caching, so the stored entry carries the ids it was requested with.
                            data.bookId = arg.bookId
                            data.chapterId = arg.chapterId
                            getStorageImpl(ChapterPurchaseStorage::class.java).put(body)
                            emitter.onNext(body)
                        } ?: apply {
                            emitter.onError(Throwable("undefined error"))
                        }
                    }
                } else {
                    // This branch covers an HTTP failure or a null body, and the message includes
                    // the HTTP status and the error body text read by ResponseBodyReader.
                    val msg = "request purchase info ${arg.bookId} and ${arg.chapterId} failed code=${response.code()} msg=${ResponseBodyReader.read(response.errorBody())}"
                    Logger2.logger.error("NovelSdk.NovelDataManager", msg)
                    emitter.onError(Throwable(msg))
                }
            }
        })
    }
}
