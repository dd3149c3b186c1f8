/*
 * Fetches ads for a chapter. onNext turns the request params into JSON, sends them through a
 * service built from the shared ServiceCreator, and turns the reply into one SatiRspInfo pushed to
 * the observer. Each HTTP or server-level failure becomes a SatiRspInfo with a negative code
 * instead of an error, so only call failures reach observer.onError. On success every returned ad
 * is tagged with the request's chapter id.
 */
package com.bytedance.novel.pangolin.commercialize.base.sati.request

import com.bytedance.novel.data.request.RequestBase
import com.bytedance.novel.proguard.ApiResponse
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.ResponseCallback
import com.bytedance.novel.proguard.SatiAd
import com.bytedance.novel.proguard.ServiceCreator
import app.dialog.NovelDocker

/**
 * Sati 请求接口
 */
class SatiInfoRequest : RequestBase<SatiAdReqParams, SatiRspInfo>() {
    val TAG = "NovelSdk.ad.SatiInfoRequest"

    companion object {
        /**
         * Built once with the companion object, so every SatiInfoRequest shares this one factory
         * for the fixed base URL.
         */
        val retrofitCSJ: ServiceCreator =
            NovelDocker.getInstance().requestRouter.getServiceFactory("https://api.novel-ads.example/")
    }

    /**
     * Returns at once, and the observer is called later from the enqueue callback with exactly one
     * onNext or onError.
     */
    override fun onNext(req: SatiAdReqParams, observer: Observer3<in SatiRspInfo>) {
        retrofitCSJ.createService(SatiInfoGet::class.java)
                .req(
                    req.coverToJson()
                ).enqueue(object : ResponseCallback<SatiAdRsp> {
                    override fun onResponse(call: Call<SatiAdRsp>, response: ApiResponse<SatiAdRsp>) {
                        // Result codes: -2 for a non-success HTTP status, -1 for a null body, -3
                        // for a server code other than 20000, -4 for null data, and 0 for success.
                        // The checks run in this order, so each later check can read the body
                        // safely.
                        if (!response.isSuccessful) {
                            observer.onNext(SatiRspInfo(-2, "http error:" + response.code()))
                        } else {
                            if (response.body() == null) {
                                observer.onNext(SatiRspInfo(-1, "http error:body is null"))
                                return
                            }
                            if (response.body().code != 20000) {
                                observer.onNext(SatiRspInfo(
                                        -3,
                                        "server error:code=${response.body().code} and msg= ${response.body().message}"
                                ))
                                return
                            }
                            if (response.body().data == null) {
                                observer.onNext(SatiRspInfo(
                                        -4,
                                        "server error: data is null code=${response.body().code} and msg= ${response.body().message}"
                                ))
                                return
                            }
                            // The 0 code is set before the ads are read, so a null ad list still
                            // reports success with an empty adList.
                            val info = SatiRspInfo(0, "success")
                            val adList = info.adList
                            // For example, two returned ads give two SatiAd entries, both carrying
                            // req.xs_chapter_id with their own adm and ad_pos.
                            response.body().data!!.ad?.forEach {
                                it.apply {
                                    adList.add(SatiAd(req.xs_chapter_id, adm, ad_pos))
                                }
                            }
                            // A missing extra leaves needAd false and xsStrategyIndex at -1.
                            info.needAd = response.body().data!!.extra?.need_ad ?: false
                            info.xsStrategyIndex = response.body().data!!.extra?.xs_strategy_index ?: -1
                            observer.onNext(info)
                        }
                    }

                    // Call failures are logged under TAG and passed on as errors, unlike the coded
                    // failures above.
                    override fun onFailure(call: Call<SatiAdRsp>, e: Throwable) {
                        Logger2.instance.log(TAG, "onFailure :" + e)
                        observer.onError(e)
                    }
                })
    }

    override fun getKey(): String {
        return TAG
    }
}
