/*
 * Turns typed NovelRequest objects into reader data. request() dispatches on RequestType: a
 * chapter detail comes back synchronously, while the other types start asynchronous network calls
 * that report through DataCallback with a DataResponse whose code is 0 on success and -1 on
 * failure. Book info and chapter info results are also written to storage, and a failed blocking
 * chapter fetch falls back to the locally stored chapter. Setting the client property also fills
 * mNovelId, which chapter info, progress saving and the detail URL all read, so the client should
 * be assigned before those calls. Progress reports pass through a final onProgress that records
 * the value and skips pages where a cover is shown.
 */
package com.bytedance.novel.data.source.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.novel.data.NovelBaseData
import com.bytedance.novel.data.NovelBookInfo
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.NovelRecommendData
import com.bytedance.novel.data.NovelRecommendDataWrapper
import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.NovelSimpleInfo
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.item.NovelChapterInfo
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.data.net.inter.GetNovelChapterInfoInterface
import com.bytedance.novel.data.net.inter.GetNovelInfoInterface
import com.bytedance.novel.data.net.inter.GetNovelRecommend
import com.bytedance.novel.data.net.inter.GetNovelRecord
import com.bytedance.novel.data.net.NetConfigKt
import com.bytedance.novel.data.request.RequestChapterDetailInfo
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.DataRequest
import com.bytedance.novel.data.source.DataResponse
import com.bytedance.novel.data.source.DataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.NovelInfoStorage
import com.bytedance.novel.data.storage.SuperStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.ApiResponse
import com.bytedance.novel.proguard.BookCoverUtils
import com.bytedance.novel.proguard.BookData
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.Call
import com.bytedance.novel.proguard.GsonHolder
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.NovelClient2
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.Page
import com.bytedance.novel.proguard.ResponseCallback
import com.bytedance.novel.proguard.ServiceRegistry
import com.bytedance.novel.proguard.UrlBuilder
import com.bytedance.novel.proguard.JsonArrayJoinKt.join
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject
import app.dialog.ReaderClient

/**
 * Default data source. Responsible for converting request into holo data response.
 */
open class DefaultDataSource(context: Context) : DataSource {

  /**
   * Used only as the log tag for the ad config debug line in getNovelInfo.
   */
  private val tag = "NovelSdk.ad.request"
  /**
   * Shared manager object; its inited flag decides whether the init block has to initialise it.
   */
  private var mNovelDataManager: NovelDataManager? = NovelDataManager
  /**
   * Every assignment replaces mNovelId with the new client's novelKey, and assigning null clears
   * it.
   */
  var client: NovelClient2? = null
    set(value) {
      field = value
      // the book id comes from the client's config JSON
      mNovelId = value?.clientConfig?.novelKey
    }
  /**
   * Book id used by the chapter info overload, progress saving and the detail URL template.
   */
  var mNovelId: String? = null
  /**
   * Last value handed to the final onProgress, kept even when forwarding is skipped.
   */
  var mCurrentProgress: String? = null

  init {
    // The manager is initialised with the context only while its inited flag is false, so later
    // instances reuse the existing setup.
    if (!mNovelDataManager!!.inited.get()) {
      mNovelDataManager!!.init(context)
    }
  }

  /**
   * Only CHAPTER_DETAIL produces a return value; the other types return null at once and answer
   * later through the callback. A request that is not a NovelRequest gets null and the callback is
   * never called.
   */
  override fun request(request: DataRequest, callback: DataCallback): NovelBaseData? {
    var result: NovelBaseData? = null
    if (request is NovelRequest) {
      when (request.type) {
        RequestType.CHAPTER_DETAIL -> {
          result = getChapterDetailInfo(request)
        }
        RequestType.NOVEL_INFO -> {
          getNovelInfo(request, callback)
        }
        RequestType.CHAPTER_INFO -> {
          getChapterInfo(request, callback)
        }
        RequestType.NOVEL_RECORD -> {
          getNovelRecordInfo(request, callback)
        }
        RequestType.NOVEL_RECOMMEND -> {
          getNovelRecommendInfo(request, callback)
        }
      }
    }
    return result
  }

  /**
   * count and recommend_type fall back to 1 when they are missing or not numeric; for example "5"
   * gives 5 and "abc" gives 1. module_name is wrapped in a JSON object and URL-encoded as the ext
   * argument, and putOpt leaves it out when it is null, giving "{}".
   */
  open fun getNovelRecommendInfo(request: NovelRequest, callback: DataCallback) {
    val response = DataResponse()
    val parentEnterfrom = request.paraMap["parent_enterfrom"] ?: ""
    val enterFrom = request.paraMap["enter_from"] ?: ""
    val moduleName = request.paraMap["module_name"]
    val count = (request.paraMap["count"]?.toString() ?: "1").toIntOrNull() ?: 1
    val recommendType = (request.paraMap["recommend_type"]?.toString() ?: "1").toIntOrNull() ?: 1
    val ext = JSONObject()
    ext.putOpt("module_name", moduleName)
    NovelDataManager.retrofit.createService(GetNovelRecommend::class.java).get(parentEnterfrom.toString(),
        enterFrom.toString(),
        URLEncoder.encode(ext.toString()),
        count,
        recommendType).enqueue(object : ResponseCallback<ResultWrapper<NovelRecommendDataWrapper>> {
      override fun onResponse(call: Call<ResultWrapper<NovelRecommendDataWrapper>>,
          t: ApiResponse<ResultWrapper<NovelRecommendDataWrapper>>) {
        val data = t.result().data
        if (data != null) {
          var list: List<NovelRecommendData> = emptyList()
          if (data.recommendDataList != null) {
            // mapIndexed is used only for its side effect: each item is stamped with the
            // envelope's channel id and log id before the list is handed on.
            data.recommendDataList?.mapIndexed { _, item ->
              item.channelID = data.channelID
              item.logID = t.result().logId
            }
            list = data.recommendDataList!!
          }
          // When data exists but its list is null, the call still succeeds, with an empty list.
          response.code = 0
          response.data = list
          response.succeed = true
          callback.onDataResponse(response)
        } else {
          response.code = -1
          response.data = null
          response.succeed = false
          response.message = "No data"
          callback.onDataResponse(response)
        }
      }

      override fun onFailure(call: Call<ResultWrapper<NovelRecommendDataWrapper>>, e: Throwable) {
        response.code = -1
        response.data = null
        response.succeed = false
        response.message = e.message
        callback.onDataResponse(response)
      }
    })
  }

  /**
   * Reads positional parameters: index 0 is the book name and index 1 is enter_from, each "" when
   * absent. The book name is sent both as the first argument and as module_name inside the encoded
   * ext.
   */
  open fun getNovelRecordInfo(request: NovelRequest, callback: DataCallback) {
    val response = DataResponse()
    val bookName = if (request.para.size > 0) request.para[0] else ""
    val enterFrom = if (request.para.size > 1) request.para[1] else ""
    val ext = JSONObject()
    ext.putOpt("module_name", bookName.toString())
    NovelDataManager.retrofit.createService(GetNovelRecord::class.java).get(bookName.toString(),
        enterFrom.toString(),
        URLEncoder.encode(ext.toString())).enqueue(object : ResponseCallback<ResultWrapper<NovelRecordData>> {

      override fun onResponse(call: Call<ResultWrapper<NovelRecordData>>,
          t: ApiResponse<ResultWrapper<NovelRecordData>>) {
        val data = t.result().data
        if (data != null) {
          data.logID = t.result().logId
          // The single record is wrapped in a one-item list to fit DataResponse.data.
          response.data = mutableListOf(data)
          response.succeed = true
          response.message = t.result().message
          response.code = 0
          callback.onDataResponse(response)
        } else {
          response.data = null
          response.succeed = false
          response.message = "no data"
          response.code = -1
          callback.onDataResponse(response)
        }
      }

      override fun onFailure(call: Call<ResultWrapper<NovelRecordData>>, e: Throwable) {
        response.code = -1
        response.data = null
        response.succeed = false
        response.message = e.message
        callback.onDataResponse(response)
      }

    })
  }

  /**
   * Fetches book info for request.itemId using parent_enterfrom, enter_from and extra from
   * paraMap, each "" when absent.
   */
  open fun getNovelInfo(request: NovelRequest, callback: DataCallback) {
    val novelResponse = DataResponse()
    val parentEnterfrom = request.paraMap["parent_enterfrom"] ?: ""
    val enterFrom = request.paraMap["enter_from"] ?: ""
    val extra = request.paraMap["extra"] ?: ""
    NovelDataManager.retrofit.createService(GetNovelInfoInterface::class.java).get(request.itemId,
        parentEnterfrom.toString(),
        enterFrom.toString(),
        extra.toString()).enqueue(object : ResponseCallback<ResultWrapper<NovelBookInfo>> {
      override fun onFailure(call: Call<ResultWrapper<NovelBookInfo>>, t: Throwable) {
        novelResponse.code = -1
        novelResponse.message = t.message
        novelResponse.succeed = false
        novelResponse.data = null
        callback.onDataResponse(novelResponse)
      }

      override fun onResponse(call: Call<ResultWrapper<NovelBookInfo>>,
          response: ApiResponse<ResultWrapper<NovelBookInfo>>) {
        val body = response.body()?.data

        if (body != null) {
          // Items returned beside the book are appended to the book's own chapter list, so storage
          // and callers see them through bookInfo.
          body.bookInfo.chapterList.addAll(body.itemList)

          // The raw response text is parsed again so that the book_info object can be kept
          // verbatim as rawString; a missing raw body is parsed as "{}".
          val jsonObject = JSONObject(response.raw()?.content() ?: "{}")
          val bookJson = jsonObject.optJSONObject("data").optJSONObject("book_info").toString()
          body.bookInfo.rawString = bookJson
          body.bookInfo.adConfig = body.adConfig
          body.bookInfo.hasTone = body.hasTone
          val adConfigStr = GsonHolder.INSTANCE.gson.toJson(body.bookInfo.adConfig)
          Logger2.debug(tag, "request adConfig=$adConfigStr")
          // The enriched book info is written to storage before the callback fires.
          getStorageImpl(NovelInfoStorage::class.java).put(body.bookInfo)

          novelResponse.data = listOf<NovelBaseData>(body.bookInfo)
          novelResponse.message = response.body().message
          novelResponse.code = 0
          callback.onDataResponse(novelResponse)
        } else {
          // A reply without data still ends the request, as a failure.
          novelResponse.code = -1
          novelResponse.succeed = false
          novelResponse.message = response.body()?.message ?: "no data"
          callback.onDataResponse(novelResponse)
        }
      }
    })
  }

  /**
   * Requests chapter info for every id in request.para, after converting each to a string, by
   * putting the ids into a JSONArray and joining them with ",". An empty para skips the network
   * and answers at once with an empty list.
   */
  open fun getChapterInfo(request: NovelRequest, novelId: String?, callback: DataCallback) {
    val novelInfoList = ArrayList<NovelChapterInfo>()
    val list = ArrayList<String>()
    list.addAll(request.para.map {
      it.toString()
    })

    val novelResponse = DataResponse()
    if (list.size > 0) {
      val jsonArray = JSONArray()
      for (item in list) {
        jsonArray.put(item)
      }

      NovelDataManager.retrofit.createService(GetNovelChapterInfoInterface::class.java).get(join(jsonArray,
          ",")).enqueue(object : ResponseCallback<ResultWrapper<MutableList<NovelChapterInfo>>> {
        override fun onFailure(call: Call<ResultWrapper<MutableList<NovelChapterInfo>>>,
            t: Throwable) {
          novelResponse.code = -1
          novelResponse.message = t.message
          novelResponse.succeed = false
          novelResponse.data = null
          callback.onDataResponse(novelResponse)
          Logger2.error("NovelSdk.NovelDataManager",
              "[getNovelChapterInfoByIds] Request error:" + t.message)
        }

        override fun onResponse(call: Call<ResultWrapper<MutableList<NovelChapterInfo>>>,
            response: ApiResponse<ResultWrapper<MutableList<NovelChapterInfo>>>) {
          Logger2.info("NovelSdk.NovelDataManager",
              "[getNovelChapterInfoByIds] Get from net for")
          // Every returned chapter is stored one by one; a null body still ends in a callback
          // carrying the empty list.
          val body = response.body()?.data
          if (body != null) {
            novelInfoList.addAll(body)
            for (info in body) {
              getStorageImpl(NovelChapterInfoStorage::class.java).put(info)
            }
          }
          novelResponse.data = novelInfoList
          callback.onDataResponse(novelResponse)
        }
      })
    } else {
      // Callback runs synchronously here, before getChapterInfo returns.
      novelResponse.data = novelInfoList
      callback.onDataResponse(novelResponse)
    }
  }

  /**
   * Lets request() dispatch without a book id by supplying the one taken from the client.
   */
  private fun getChapterInfo(request: NovelRequest, callback: DataCallback) {
    getChapterInfo(request, mNovelId, callback)
  }

  /**
   * Blocking fetch that runs only when client is set; the client is cast to ReaderClient. With no
   * client the result is null and no fetch happens. Any exception falls back to local chapter
   * storage and then to an empty NovelChapterDetailInfo, so the catch path never returns null.
   */
  open fun getChapterDetailInfo(novelRequest: NovelRequest): NovelChapterDetailInfo? {
    var result: NovelChapterDetailInfo? = null
    try {
      if (client != null) {
        val request = RequestChapterDetailInfo(false, client!! as ReaderClient)
        result = request.blockingGet(novelRequest.itemId)

        // The chapter's praise flag is copied onto the client's book data, but only when that data
        // is a NovelSimpleInfo, and it is then assigned back to the provider.
        result.novelData?.let {
          val bookInfo = client?.bookInfoProvider?.bookData
          if (bookInfo is NovelSimpleInfo) {
            bookInfo.setPraise(it.mIsPraiseBook)
            client?.bookInfoProvider?.bookData = bookInfo
          }
        }

        Logger2.info("NovelSdk.DefaultReaderDataProvider",
            "fetchRawData:${result!!.title} content:${result.content.length}")
      }
    } catch (e: Exception) {
      NovelLogger.log("NovelSdk.DefaultReaderDataProvider",
          "fetchRawData ${novelRequest.itemId} failed:$e")
      // fall back to the locally stored chapter
      result =
          SuperStorage.INSTANCE.get(ChapterDetailStorage::class.java).getFromLocale(novelRequest.itemId)
      if (result == null) {
        result = NovelChapterDetailInfo()
      }
    }
    if (result != null) {
      Logger2.info("NovelSdk.DefaultReaderDataProvider",
          "fetchRawData result: ${result.title} ${result.content.length}")
    }
    return result
  }

  /**
   * Plain concatenation with no separator, e.g. "12" and "34" give "1234".
   */
  override fun getOriginalId(bookId: String, chapterId: String): String {
    return bookId + chapterId
  }

  /**
   * Saves the chapter's position as a one-based index: index 0 is stored as "1". Nothing is saved
   * when page is null, progress is empty or client is null. The chapter id is passed in both id
   * positions.
   */
  open fun onProgress(progress: String?, novelId: String?, page: Page?) {
    page?.let {
      val cid = it.chapterId
      if (!TextUtils.isEmpty(progress)) {
        client?.let {
          val pos: Int = it.indexProvider.getChapterIndex(cid)
          NovelDataManager.setProgress(mNovelId!!, cid, cid, (pos + 1).toString())
        }
      }
    }
  }

  /**
   * Being final, subclasses customise the three-argument overload instead. The progress is always
   * recorded, but forwarded only when BookCoverUtils reports that no cover is shown for this page.
   */
  final override fun onProgress(currentProgress: String?, page: Page?) {
    mCurrentProgress = currentProgress
    if (!BookCoverUtils.instance.shouldShowCover(client as ReaderClient?, page)) {
      onProgress(mCurrentProgress, mNovelId, page)
    }
  }

  /**
   * Returns the same value as the detail URL.
   */
  override fun getBookUrl(): String? {
    return detailUrl
  }

  /**
   * Prefers the client's contentUrl. Otherwise the template is filled with mNovelId for both slots
   * ("" when null), extra parameters are appended by the registered BUSINESS service, and the
   * result goes through UrlBuilder.build; with no such service, build receives "".
   */
  override fun getDetailUrl(): String? {
    var detailUrl = client?.novelInfo?.contentUrl ?: ""
    if (TextUtils.isEmpty(detailUrl)) {
      detailUrl =
          (ServiceRegistry.getService("BUSINESS") as BusinessService?)?.run {
            appendParams(
                NetConfigKt.urlFill("https://novel.reader.example/feoffline/novel/book/page/v1/index.html?novel_id=__N_U_P_HOLDER__&book_id=__N_U_P_HOLDER__",
                    mNovelId ?: "",
                    mNovelId ?: "",
                ))
          } ?: ""
      detailUrl = UrlBuilder.build(detailUrl)
    }
    return detailUrl
  }

  /**
   * Fixed type string for every request served by this source.
   */
  override fun getType(): String {
    // TODO 考虑小说、视频、图文等具体类型
    return "NOVEL"
  }

  /**
   * Single-id chapter lookup with no storage writes. The callback gets null on failure, on a null
   * body or on an empty list, so callers never receive an empty list.
   */
  override fun requestChapterInfoById(
      chapterId: String,
      callback: (MutableList<NovelChapterInfo>?) -> Unit
  ) {
    // Uses the same service as getChapterInfo, but passes the one id without joining.
    NovelDataManager.retrofit.createService(GetNovelChapterInfoInterface::class.java).get(chapterId).enqueue(object:ResponseCallback<ResultWrapper<MutableList<NovelChapterInfo>>> {
      override fun onFailure(call: Call<ResultWrapper<MutableList<NovelChapterInfo>>>, t: Throwable) {
        Logger2.error("NovelSdk.NovelDataManager",
            "[requestChapterInfoById] Request $chapterId error:${t.message}")
        callback(null)
      }

      override fun onResponse(
          call: Call<ResultWrapper<MutableList<NovelChapterInfo>>>,
          response: ApiResponse<ResultWrapper<MutableList<NovelChapterInfo>>>
      ) {
        val novelInfoList = response.body()?.data
        if (novelInfoList != null && novelInfoList.isNotEmpty()) {
          callback(novelInfoList)
        } else {
          Logger2.error("NovelSdk.NovelDataManager",
              "[requestChapterInfoById] $chapterId return empty list")
          callback(null)
        }
      }
    })
  }

  /**
   * The broadcast stays inside the app process and carries only the ACTION_ADD_SHELF action, with
   * no extras.
   */
  override fun onAddBookShelfSuccess(ctx: Context) {
    LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("ACTION_ADD_SHELF"))
  }

  /**
   * Only the book id is forwarded; the outcome reaches the caller through the callback passed to
   * NovelDataManager.
   */
  override fun addToBookShelf(bookInfo: BookData, callback: Observer3<String>) {
    val bookId = bookInfo.bookId
    NovelDataManager.addNovelToShelf(callback, bookId)
  }

  /**
   * Nothing is held that needs releasing; the shared manager stays initialised.
   */
  override fun onDestroy() {
  }
}
