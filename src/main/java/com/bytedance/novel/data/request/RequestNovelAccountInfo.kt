/*
 * Fetches the user's novel account info over the network and hands it to the emitter. onNext
 * builds the GetNovelAcountInfoInterface service from the inherited retrofit and enqueues its get
 * call. The ResultWrapperCallBack then routes the outcome: onSuccess passes the unwrapped
 * NovelAccountInfo to emitter.onNext, and onError passes the throwable to emitter.onError. The Int
 * argument is never read.
 */
package com.bytedance.novel.data.request

import com.bytedance.novel.data.NovelAccountInfo
import com.bytedance.novel.data.net.ResultWrapperCallBack
import com.bytedance.novel.data.net.inter.GetNovelAcountInfoInterface
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.RawResponse

class RequestNovelAccountInfo : RequestBase<Int, NovelAccountInfo>() {
    val TAG = "NovelSdk.RequestNovelAccountInfo"

    /**
     * The key is the same string as the log tag.
     */
    override fun getKey() = TAG

    override fun onNext(arg: Int, emitter: Observer3<in NovelAccountInfo>) {
        Logger2.logger.info(TAG, "run")
        val getNovelAcountInfoInterface = retrofit.createService(GetNovelAcountInfoInterface::class.java)
        getNovelAcountInfoInterface.get()
                .enqueue(object : ResultWrapperCallBack<NovelAccountInfo>() {
                    override fun onError(t: Throwable) {
                        Logger2.logger.error(TAG, "request error:$t")
                        emitter.onError(t)
                    }

                    override fun onSuccess(body: NovelAccountInfo, rawResponse: RawResponse) {
                        Logger2.logger.info(TAG, "request success")
                        emitter.onNext(body)
                    }
                })
    }
}
