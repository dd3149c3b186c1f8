/*
 * Runs the auto-pay purchase for a chapter through AutoPayInterface and reports the outcome to an
 * Observer3. On a successful reply it clears the stored chapter info, purchase and detail entries
 * for the bought chapter. It then sends a purchase-result notification to the catalog through the
 * BUSINESS service when one is registered, asks the NovelClient2 to refresh, and only after that
 * passes the result on. Server codes "0" and "100107" count as success, and a successful reply
 * without data still yields an empty RspAutoPay.
 */
package com.bytedance.novel.data.request

import com.bytedance.novel.data.PurchaseStatus
import com.bytedance.novel.data.RspAutoPay
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.data.net.ResultWrapperCallBack
import com.bytedance.novel.data.net.inter.AutoPayInterface
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.ChapterPurchaseStorage
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.ApiResponse
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.NovelClient2
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.RawResponse
import com.bytedance.novel.proguard.ServiceRegistry
import org.json.JSONObject

class RequestAutoPay(val client: NovelClient2) :
    RequestBase<ReqAutoPayArgs, RspAutoPay>() {
    val tag = "NovelSdk.RequestAutoPay"

    /**
     * The request goes out with args.itemId, while the cache clearing and the catalog notification
     * below use args.buyItemId.
     */
    override fun onNext(args: ReqAutoPayArgs, observer: Observer3<in RspAutoPay>) {
        retrofit.createService(AutoPayInterface::class.java)
            .autoPay(args.bookId, args.itemId)
            .enqueue(object : ResultWrapperCallBack<RspAutoPay>() {
                override fun onError(e: Throwable) {
                    Logger2.instance.log(tag, "${args.bookId} ${args.itemId} onError:$e")
                    observer.onError(e)
                }

                override fun onSuccess(result: RspAutoPay, raw: RawResponse) {
                    Logger2.instance.info(
                        tag,
                        "auto pay success ${args.bookId} ${args.itemId} "
                    )
                    // The caches are cleared before anything else, so later reads of this chapter
                    // do not come from entries stored before the purchase.
                    clearChapterCache(args.bookId, args.buyItemId)
                    // If no BUSINESS service is registered, the notification is skipped and the
                    // rest of the success path still runs.
                    val bs = ServiceRegistry.instance.getService("BUSINESS") as BusinessService?
                    if (null != bs) {
                        val info = JSONObject()
                        info.put("code", "1")
                        info.put("item_id", args.buyItemId)
                        bs.sendJsNotification("reader_purchase_result_to_catalog", info.toString())
                    }
                    client.refreshData()
                    observer.onNext(result)
                }

                override fun isSuccess(code: String): Boolean {
                    return when (code) {
                        "0" -> true
                        // 章节已经被购买时服务端返回100107，按成功处理
                        "100107" -> {
                            Logger2.instance.log(
                                tag,
                                "this chapter is have been paid!,no need buy. we make it success"
                            )
                            true
                        }
                        else -> false
                    }
                }

                // Emits a default RspAutoPay so that the observer still receives onNext, with an
                // empty result, when the reply has no data.
                override fun isSuccessButResponseDataIsNull(response: ApiResponse<ResultWrapper<RspAutoPay>>) {
                    Logger2.instance.log(
                        tag,
                        "this chapter is have been paid!,no need buy. we make it success and response def"
                    )
                    observer.onNext(RspAutoPay())
                }

            })

    }

    override fun getKey(): String = "RequestAutoPay"

    /**
     * Removes the chapter's entries from the purchase, chapter-info and detail storages, then
     * marks any chapter info that getCache still returns as PAID.
     */
    fun clearChapterCache(bookId: String, chapterId: String) {
        val novelChapterInfoStorage =
            getStorageImpl(NovelChapterInfoStorage::class.java)
        val chapterPurchaseStorage = getStorageImpl(ChapterPurchaseStorage::class.java)
        val chapterDetailStorage = getStorageImpl(ChapterDetailStorage::class.java)
        chapterPurchaseStorage.deleted(chapterId)
        novelChapterInfoStorage.deleted(chapterId)
        chapterDetailStorage.deleted(chapterId)
        novelChapterInfoStorage.getCache(chapterId)?.let {
            it.purchaseStatus = PurchaseStatus.PAID.value
        }
    }
}
