/*
 * Pays for a single chapter, then drops the local copies of that chapter so later reads fetch it
 * again. onNext first uses areYouRich to check that balance plus ticket covers the chapter price.
 * It then asks PayCalculator for a pay mode from the purchase and account info and sends the pay
 * request through SingleChapterPayInterface. The response code string decides the outcome: "0" and
 * "100107" both run clearChapterCache and emit a result, and any other code emits an error with
 * the server message. clearChapterCache deletes the chapter from three storages and sends a JS
 * notification through the BUSINESS service.
 */
package com.bytedance.novel.data.request

import android.text.TextUtils
import com.bytedance.novel.data.ChapterPurchaseInfo
import com.bytedance.novel.data.NovelAccountInfo
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.PurchaseStatus
import com.bytedance.novel.data.RspChapterPay
import com.bytedance.novel.data.item.NovelChapterInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.data.net.inter.SingleChapterPayInterface
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.ChapterPurchaseStorage
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.ApiResponse
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.NovelException
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.PayCalculator
import com.bytedance.novel.proguard.ResponseCallback
import com.bytedance.novel.proguard.ServiceRegistry
import org.json.JSONObject

/**
 * single pay for chapter.
 */
class RequestSinglePay : RequestBase<SinglePayArg, RspChapterPay>() {
    val TAG = "NovelSdk.RequestSinglePay"

    override fun getKey(): String = TAG

    override fun onNext(arg: SinglePayArg, emitter: Observer3<in RspChapterPay>) {
        val bookId = arg.bookId
        val chapterId = arg.chapterId
        val accountInfo = arg.accountInfo
        val purchaseInfo = arg.purchaseInfo
        // Insufficient funds stop here with a NovelException, before any network call is made.
        if (!areYouRich(accountInfo, purchaseInfo)) {
            emitter.onError(NovelException("you have no money to buy"))
            return
        }
        val calc = PayCalculator.instance
        val payMode = calc.calculate(purchaseInfo, accountInfo)

        val signalPay = NovelDataManager.retrofit.createService(SingleChapterPayInterface::class.java)
        signalPay.pay(bookId, chapterId,
                        2, payMode).enqueue(object : ResponseCallback<ResultWrapper<RspChapterPay>> {
            override fun onFailure(call: Call<ResultWrapper<RspChapterPay>>, t: Throwable) {
                Logger2.logger.error("NovelSdk.PurchaseManager", t.toString())
                emitter.onError(t)
            }

            override fun onResponse(call: Call<ResultWrapper<RspChapterPay>>, response: ApiResponse<ResultWrapper<RspChapterPay>>) {
                Logger2.logger.info("NovelSdk.PurchaseManager", "single pay success: " + response.code())
                if (response.isSuccessful && response.body() != null) {
                    when {
                        // "100107" is checked before the generic non-"0" branch. It is logged as a
                        // failure, but it still clears the cache and emits an empty RspChapterPay,
                        // so the emitter receives a value rather than an error.
                        TextUtils.equals(response.body()!!.code, "100107") -> {
                            Logger2.logger.error("NovelSdk.NovelDataManager", "signle pay faile : " + response.body()!!.code + " msg=" + response.body()!!.message)
                            clearChapterCache(bookId, chapterId)
                            emitter.onNext(RspChapterPay())
                        }
                        !TextUtils.equals(response.body()!!.code, "0") -> {
                            Logger2.logger.error("NovelSdk.NovelDataManager", "signle pay faile : " + response.body()!!.code + " msg=" + response.body()!!.message)
                            emitter.onError(Throwable(response.body()!!.message))
                        }
                        else -> {
                            // Paid successfully.
                            clearChapterCache(bookId, chapterId)
                            // When data is null the emitter still gets an empty RspChapterPay, so
                            // code "0" always ends in onNext.
                            response.body()!!.data?.apply {
                                emitter.onNext(this)
                            } ?: apply {
                                emitter.onNext(RspChapterPay())
                            }
                        }
                    }
                } else {
                    // This covers a non-2xx status or a null body, and the message carries only
                    // the HTTP status.
                    emitter.onError(Throwable("https error:" + response.code()))
                }
            }
        })
    }

    /**
     * Ticket counts toward the price. For example, balance 30 plus ticket 20 against price 50
     * gives 50 >= 50, which is true, while price 51 gives false.
     */
    fun areYouRich(accountInfo: NovelAccountInfo, purchaseInfo: ChapterPurchaseInfo): Boolean {
        return accountInfo.balance + accountInfo.ticket >= purchaseInfo.data.price
    }

    /**
     * 强制刷新，getChapterPurchaseInfo，getChapterInfo,getChapterDetail
     */
    fun clearChapterCache(bookId: String, chapterId: String) {
        val chapterInfoStorage = getStorageImpl(NovelChapterInfoStorage::class.java)
        val chapterPurchaseStorage = getStorageImpl(ChapterPurchaseStorage::class.java)
        val chapterDetailStorage = getStorageImpl(ChapterDetailStorage::class.java)

        // All three storages are cleared by chapterId alone; bookId is not used anywhere in this
        // method.
        chapterPurchaseStorage.deleted(chapterId)
        chapterInfoStorage.deleted(chapterId)
        chapterDetailStorage.deleted(chapterId)

        // After the deletes, if chapterInfoStorage still returns an item from getCache, its
        // purchaseStatus is set to PAID on that object.
        val item = chapterInfoStorage.getCache(chapterId) as NovelChapterInfo?

        if (item != null) {
            val chapterInfo = item
            chapterInfo.purchaseStatus= PurchaseStatus.PAID.value
        }

        // If no BUSINESS service is registered the notification is skipped. Otherwise the catalog
        // event carries code "1" and the chapter id as item_id.
        val service = ServiceRegistry.instance.create<BusinessService>("BUSINESS")

        if (service != null) {
            val jsonObject = JSONObject()
            jsonObject.put("code","1")
            jsonObject.put("item_id", chapterId)

            service.sendJsNotification("reader_purchase_result_to_catalog",jsonObject.toString())
        }
    }

}
