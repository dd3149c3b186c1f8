/*
 * Loads a chapter's detail, serving a stored copy unless forceFromNet is set, and otherwise
 * fetching it over the network with a generated token. The reply content is decrypted with values
 * grouped from the raw response and with the codec that made the token. The content is then
 * stripped of a leading prefix, stored in ChapterDetailStorage, and sent to the observer with
 * groupId and itemId copied from novelData. Any exception while handling the reply reports a
 * failed decode event and goes to observer.onError, and the decode and key-generation timings are
 * sent as events for the ReaderClient.
 */
package com.bytedance.novel.data.request

import android.os.SystemClock
import app.dialog.AdTokenCodec
import app.dialog.NetworkHelper
import app.dialog.ReaderClient
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.net.ResultWrapperCallBack
import com.bytedance.novel.data.net.inter.GetNovelChapterDetailInterface
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.EventReporter2
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.RawResponse
import com.bytedance.novel.proguard.ResponseBodyReader
import org.json.JSONObject

class RequestChapterDetailInfo(private var forceFromNet: Boolean, private var client: ReaderClient) :
    RequestBase<String, NovelChapterDetailInfo>() {

    val TAG = "NovelSdk.RequestChapterDetailInfo"

    override fun onNext(chapterId: String, observer: Observer3<in NovelChapterDetailInfo>) {

        // When a cached detail exists, the observer gets it at once; no token is generated, no
        // request is sent and no timing event is reported.
        if (!forceFromNet) {
            val cache = getStorageImpl(ChapterDetailStorage::class.java).blockGet(chapterId)
            if (null != cache) {
                observer.onNext(cache)
                return
            }
        }

        Logger2.instance.info(TAG, "run request:$chapterId")
        val beginTime = SystemClock.elapsedRealtime()
        // One codec instance both produces the token sent with the request and decrypts the reply,
        // and the callback uses this same object.
        val encryptContext = AdTokenCodec()

        retrofit.createService(GetNovelChapterDetailInterface::class.java)
            .get(encryptContext.generateToken().second, chapterId)
            .enqueue(object : ResultWrapperCallBack<NovelChapterDetailInfo>() {
                override fun onSuccess(result: NovelChapterDetailInfo, raw: RawResponse) {
                    val decodeStartTime = SystemClock.elapsedRealtime()
                    try {
                        result.content = encryptContext.decryptHeader(
                            NetworkHelper.groupByName(ResponseBodyReader.read(raw)),
                            result.content
                        )
                        // Content longer than 16 characters loses its first 15, so a 20-character
                        // string keeps only its last 5, while content of 16 or fewer characters is
                        // kept as it is.
                        if (result.content.isNotEmpty() && result.content.length > 16) {
                            result.content = result.content.substring(15)
                        }
                        EventReporter2.instance.sendEventFor(
                            client,
                            "novel_sdk_encrypt_decode",
                            org.json.JSONObject().put("succeed", true)
                                .put("cost", SystemClock.elapsedRealtime() - decodeStartTime),
                            JSONObject()
                        )
                        // The JSONObject constructor throws if the raw body is not valid JSON;
                        // that exception lands in the catch block and reports a failed decode.
                        result.rawString = JSONObject(raw.body)
                            .optJSONObject("data").toString()
                        getStorageImpl(ChapterDetailStorage::class.java).put(result)
                        // The ids are copied after the object is stored and just before the
                        // observer receives it.
                        result.groupId = result.novelData.groupId
                        result.itemId = result.novelData.itemId
                        observer.onNext(result)
                    } catch (e: Exception) {
                        if (null != client) {
                            EventReporter2.instance.sendEventFor(
                                client,
                                "novel_sdk_encrypt_decode",
                                JSONObject().put("succeed", false)
                                    .put("msg", e.message)
                                    .put("cost", SystemClock.elapsedRealtime() - decodeStartTime),
                                JSONObject()
                            )
                        }

                        NovelLogger.logWithCode(
                            TAG,
                            1001,
                            "handle response error:$e"
                        )
                        observer.onError(e)
                    }
                }

                override fun onError(t: Throwable) {
                    Logger2.instance.log(TAG, "request error:$t")
                    observer.onError(t)
                }
            })
        // The cost runs from beginTime until enqueue returns, covering codec creation, token
        // generation and enqueueing.
        val costTime = SystemClock.elapsedRealtime() - beginTime
        EventReporter2.instance.sendEventFor(
            client,
            "novel_sdk_encrypt_gen_key",
            org.json.JSONObject().put("succeed", true)
                .put("cost", costTime),
            JSONObject()
        )
    }

    override fun getKey(): String = TAG
}
