package com.bytedance.novel.data

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog.NovelDocker
import com.bytedance.novel.data.item.NovelChapterInfo
import com.bytedance.novel.data.item.NovelInfo
import com.bytedance.novel.data.net.NetConfigKt
import com.bytedance.novel.data.net.ResultWrapper
import com.bytedance.novel.data.net.ResultWrapperCallBack
import com.bytedance.novel.data.net.inter.AddBookToShelf
import com.bytedance.novel.data.net.inter.SetNovelProgress
import com.bytedance.novel.data.net.inter.SetReadTime
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.storage.v2.DiskStorage
import com.bytedance.novel.proguard.Disposable
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.RawResponse
import com.bytedance.novel.proguard.ServiceCreator
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The reader's book data: book info and chapter lists as LiveData (fetched through the book's
 * data source), the book and chapter being read, and the progress, read-time and bookshelf calls
 * to the reader server.
 */
object NovelDataManager {
    private const val TAG = "NovelSdk.NovelDataManager"

    val inited = AtomicBoolean(false)

    /**
     * Builds the reader server's services.
     */
    val retrofit: ServiceCreator by lazy {
        NovelDocker.getInstance().requestRouter.getServiceFactory(NetConfigKt.NET_BASE_URL)
    }

    var currentNovelInfo: NovelInfo? = null

    var currentChapterItemId: String = ""

    var currentChapterGroupId: String = ""

    /**
     * The chapter whose reading time runs, and since when (elapsedRealtime).
     */
    private var readingChapterId: String = ""
    private var readingStart = 0L

    /**
     * Opens the disk store; runs once.
     */
    fun init(context: Context) {
        if (inited.compareAndSet(false, true)) {
            DiskStorage.getInstance().init(context.applicationContext ?: context)
        }
    }

    /**
     * The book's info from the data source registered under sourceId (or the default one). The
     * result is posted once; it fails when there is no data source or no book.
     */
    @JvmOverloads
    fun getNovelInfoById(
        novelId: String,
        sourceId: String? = null,
        enterFrom: String = "",
        parentEnterFrom: String = "",
        extra: String = ""
    ): LiveData<ResultWrapper<NovelInfo>> {
        val liveData = MutableLiveData<ResultWrapper<NovelInfo>>()
        val source = NovelDataSource.getDataSource(sourceId)
        if (source == null) {
            liveData.postValue(ResultWrapper(null, "-1", "", false, "no data source"))
            return liveData
        }
        val params = hashMapOf<String, Any>(
            "enter_from" to enterFrom,
            "parent_enterfrom" to parentEnterFrom,
            "extra" to extra
        )
        source.request(NovelRequest(novelId, RequestType.NOVEL_INFO, 1, arrayListOf(), params)) { response ->
            val info = response.data?.firstOrNull() as? NovelInfo
            if (response.succeed && info != null) {
                liveData.postValue(ResultWrapper(info, response.code.toString(), "", true, response.message))
            } else {
                Logger2.error(TAG, "[getNovelInfoById] $novelId failed: ${response.message}")
                liveData.postValue(ResultWrapper(null, response.code.toString(), "", false, response.message))
            }
        }
        return liveData
    }

    /**
     * The chapters with the given ids, in one request, from the data source registered under
     * sourceId (or the default one).
     */
    @JvmOverloads
    fun getNovelChapterInfoByIds(
        ids: List<String>,
        sourceId: String? = null
    ): LiveData<ResultWrapper<List<NovelChapterInfo>>> {
        val liveData = MutableLiveData<ResultWrapper<List<NovelChapterInfo>>>()
        val source = NovelDataSource.getDataSource(sourceId)
        if (source == null) {
            liveData.postValue(ResultWrapper(null, "-1", "", false, "no data source"))
            return liveData
        }
        source.request(NovelRequest("", RequestType.CHAPTER_INFO, ids.size, ArrayList<Any>(ids), hashMapOf())) { response ->
            if (response.succeed) {
                val list = response.data?.filterIsInstance<NovelChapterInfo>() ?: emptyList()
                liveData.postValue(ResultWrapper(list, "0", "", true, response.message))
            } else {
                Logger2.error(TAG, "[getNovelChapterInfoByIds] failed: ${response.message}")
                liveData.postValue(ResultWrapper(null, response.code.toString(), "", false, response.message))
            }
        }
        return liveData
    }

    /**
     * Records the chapter being read and reports the reading progress (the chapter's one-based
     * position) to the server.
     */
    fun setProgress(bookId: String, itemId: String, groupId: String, progress: String) {
        currentChapterItemId = itemId
        currentChapterGroupId = groupId
        val body = JSONObject()
            .put("book_id", bookId)
            .put("item_id", itemId)
            .put("group_id", groupId)
            .put("read_progress", progress)
            .put("op_type", 0)
        retrofit.createService(SetNovelProgress::class.java)
            .set(bookId, itemId, groupId, progress, 0, body.toString())
            .enqueue(object : ResultWrapperCallBack<String>() {
                override fun onSuccess(data: String, rawResponse: RawResponse) {
                    Logger2.info(TAG, "[setProgress] $bookId $itemId $progress")
                }

                override fun onError(t: Throwable) {
                    Logger2.error(TAG, "[setProgress] $bookId $itemId failed: $t")
                }

                override fun isSuccessButResponseDataIsNull(response: com.bytedance.novel.proguard.ApiResponse<ResultWrapper<String>>) {
                    Logger2.info(TAG, "[setProgress] $bookId $itemId $progress")
                }
            })
    }

    /**
     * Starts timing chapterId. With report set, the time spent on the chapter timed before is
     * sent first, under the given ReadTimeAction value.
     */
    fun setReadTime(chapterId: String, action: Int, report: Boolean) {
        val now = SystemClock.elapsedRealtime()
        val lastChapter = readingChapterId
        val seconds = (now - readingStart) / 1000
        if (report && lastChapter.isNotEmpty() && readingStart > 0) {
            retrofit.createService(SetReadTime::class.java)
                .report(lastChapter, action, seconds)
                .enqueue(object : ResultWrapperCallBack<Any>() {
                    override fun onSuccess(data: Any, rawResponse: RawResponse) {
                        Logger2.info(TAG, "[setReadTime] $lastChapter ${seconds}s")
                    }

                    override fun onError(t: Throwable) {
                        Logger2.error(TAG, "[setReadTime] $lastChapter failed: $t")
                    }

                    override fun isSuccessButResponseDataIsNull(response: com.bytedance.novel.proguard.ApiResponse<ResultWrapper<Any>>) {
                        Logger2.info(TAG, "[setReadTime] $lastChapter ${seconds}s")
                    }
                })
        }
        readingChapterId = chapterId
        readingStart = now
        if (chapterId.isNotEmpty()) {
            currentChapterItemId = chapterId
        }
    }

    /**
     * Forgets the book and chapter being read.
     */
    fun clear() {
        currentNovelInfo = null
        currentChapterItemId = ""
        currentChapterGroupId = ""
        readingChapterId = ""
        readingStart = 0L
    }

    /**
     * Adds the book to the user's bookshelf; the observer gets the book id, or the error, on the
     * main thread.
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    fun addNovelToShelf(observer: Observer3<String>, bookId: String) {
        val handle = Disposable.Flag()
        observer.onSubscribe(handle)
        val body = JSONObject().put("book_id", bookId).put("book_type", "0")
        retrofit.createService(AddBookToShelf::class.java)
            .add(bookId, "0", body.toString())
            .enqueue(object : ResultWrapperCallBack<ShelfResult>() {
                override fun onSuccess(data: ShelfResult, rawResponse: RawResponse) {
                    Logger2.info(TAG, "[addNovelToShelf] $bookId added")
                    mainHandler.post {
                        if (!handle.isDisposed) {
                            observer.onNext(bookId)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    Logger2.error(TAG, "[addNovelToShelf] $bookId failed: $t")
                    mainHandler.post {
                        if (!handle.isDisposed) {
                            observer.onError(t)
                        }
                    }
                }
            })
    }
}
