/*
 * Fetches the user's VIP info and hands it to the emitter. onNext creates GetNovelVipInfoInterface
 * from retrofit and enqueues get. ResultWrapperCallBack delivers the unwrapped VipInfo to
 * onSuccess, which calls emitter.onNext, or a throwable to onError, which calls emitter.onError.
 * The Int argument is unused.
 */
package com.bytedance.novel.data.request

import com.bytedance.novel.data.VipInfo
import com.bytedance.novel.data.net.ResultWrapperCallBack
import com.bytedance.novel.data.net.inter.GetNovelVipInfoInterface
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.RawResponse

class RequestVipInfo : RequestBase<Int, VipInfo>() {
    val TAG = "NovelSdk.RequestVipInfo"

    /**
     * Unlike TAG, the key leaves out the NovelSdk. prefix.
     */
    override fun getKey(): String = "RequestVipInfo"

    override fun onNext(arg: Int, emitter: Observer3<in VipInfo>) {
        val getVipInfoInterface = retrofit.createService(GetNovelVipInfoInterface::class.java)
        getVipInfoInterface.get().enqueue(object : ResultWrapperCallBack<VipInfo>() {
            override fun onError(t: Throwable) {
                Logger2.logger.error(TAG, "error : $t")
                emitter.onError(t)
            }

            override fun onSuccess(body: VipInfo, rawResponse: RawResponse) {
                Logger2.logger.info(TAG, "success")
                emitter.onNext(body)
            }
        })
    }
}
