/*
 * Decides when a channel guide popup and an add-to-shelf dialog may appear in a reader, and
 * reports their events. The show count, last show time and channel-moved flag are read from
 * ConfigStore at construction. The first two are written back each time onChapterRead marks a
 * popup. canShowDialog checks these values against the frequency and total limits in the channel
 * guide config. Before showing the shelf dialog, showAddShelfDialog checks the dialogShowing mark
 * set by onChapterRead and the book's shelf state. bindClient must run before reports or book
 * lookups can work. release drops any posted callbacks that have not run yet.
 */
package com.bytedance.novel.proguard

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.NovelSimpleInfo
import com.bytedance.novel.reader.view.NovelReaderView
import app.dialog.NovelPageLauncher
import app.dialog.ReaderSettings
import org.json.JSONObject

class NovelDialogManager constructor(private val activity: Activity,
                                     private val config: ConfigStore?) {

  /**
   * Keys under which the counters and the channel flag are kept in ConfigStore.
   */
  private val logTag = "NovelDialogManager"
  private val showTotalKey: String = "key_channel_dialog_show_total"
  private val showTimeKey: String = "key_channel_dialog_show_time"
  private val moveChannelKey: String = "key_channel_move_channel"

  var readerClient: NovelClient2? = null
  private val readChapterIds = mutableSetOf<String>()
  /**
   * The guide config is read once, so later changes to the settings do not reach this instance.
   */
  private val popupConfig = ReaderSettings.getChannelGuideConfig()
  private val mainHandler = Handler(Looper.getMainLooper())

  private var businessService: BusinessService? = null
  /**
   * Stays empty until onChapterRead marks a popup, so reports sent earlier carry an empty
   * novel_id.
   */
  private var bookId = ""
  private var lastChapterId = ""
  /**
   * Chapter on which the popup was last marked; leaving it clears dialogShowing in onChapterRead.
   */
  private var popupChapterId = ""
  private var showCount = 0
  private var lastShowTime = 0L
  private var channelMoved = false
  private var dialogShowing = false

  /**
   * Ties the manager to the reader client once it exists (the client itself is built with this
   * manager), so reports and the shelf dialog can read the book and the page.
   */
  fun bindClient(client: NovelClient2) {
    readerClient = client
  }

  init {
    businessService = ServiceRegistry.instance.getService("BUSINESS") as BusinessService?
    showCount = config?.getInt(showTotalKey, 0) ?: 0
    lastShowTime = config?.getLong(showTimeKey, 0L) ?: 0L
    channelMoved = config?.getBoolean(moveChannelKey, false) ?: false
  }

  /**
   * Supported chapter pages never get the popup. Elapsed time is compared in whole seconds: 90,500
   * ms since the last show gives 90, which passes only when freqTime is below 90. With
   * lastShowTime still 0, the elapsed time is the whole epoch time, so that check normally passes.
   */
  fun canShowDialog(page: Page?): Boolean {
    if (page != null && DisplayUtils.isSupportedChapter(page)) {
      return false
    }
    val now = System.currentTimeMillis()
    val streamParams = popupConfig
    return !channelMoved
        && !dialogShowing
        && ((now - lastShowTime) / 1000 > streamParams.freqTime)
        && (showCount < streamParams.getTotalLimitShowCount())
  }

  fun onChapterRead(chapterId: String, shouldShow: Boolean = true) {
    lastChapterId = chapterId
    // A chapter change leaves the popup behind, so its mark blocks no later popup or shelf dialog.
    if (chapterId != popupChapterId) dialogShowing = false
    if (popupConfig.isEnabled()) {
      // A set, so rereading a chapter does not move it toward the threshold.
      readChapterIds.add(chapterId)
      Logger.instance.debug(logTag, "[onChapterRead] $chapterId $dialogShowing $channelMoved")
      if (readChapterIds.isEmpty() || isPopupShowing()) {
        return
      }
      // With a chapter count of 3, the popup is first marked on the 4th distinct chapter, and
      // again on each later new chapter that passes the gates. When the launcher reports ready,
      // canShowDialog and shouldShow are not consulted.
      if (readChapterIds.size >= popupConfig.getChapterCount() + 1) {
        if (!NovelPageLauncher.INSTANCE.isReady()) {
          val page: Page? = readerClient?.frameController?.currentPage
          if (!canShowDialog(page) || !shouldShow) {
            return
          }
        }
        if (bookId.isEmpty()) {
          bookId = readerClient?.novelInfo?.bookId ?: ""
        }
        showCount++
        dialogShowing = true
        popupChapterId = lastChapterId
        lastShowTime = System.currentTimeMillis()
        Logger.instance.debug(logTag, "[onChapterRead] show dialog")
        // The counters are persisted so the limits still hold for later manager instances.
        config?.putLong(showTimeKey, lastShowTime)
        config?.putInt(showTotalKey, showCount)
      }
    }
  }

  /**
   * Returns false when the business service intercepts the action or the shelf dialog is shown; in
   * both cases onFinishTask is left to them. Returns true when nothing is shown, so the caller
   * continues itself. A marked popup or a book already on the shelf also gives true.
   */
  fun showAddShelfDialog(onFinishTask: Runnable): Boolean {
    val businessService: BusinessService? = ServiceRegistry.instance.getService("BUSINESS") as BusinessService?
    val configService = readerClient?.clientConfig
    val config = configService?.sourceId
    val intercepted = businessService?.interceptAction(readerClient?.context, config, onFinishTask, readerClient?.configStore)
        ?: false
    if (intercepted) return false

    return if (!dialogShowing && !isInShelf()) showAddShelfPopup(onFinishTask) else true
  }

  private fun showAddShelfPopup(onFinishTask: Runnable): Boolean {
    // Without a bound client, nothing is shown and the caller continues.
    val client = readerClient ?: return true

    val bookData = client.bookInfoProvider
        ?.bookData

    val bookInfo = bookData as? NovelSimpleInfo

    // The dialog is shown only once per book
    var showFlag = config?.getBoolean("key.open_dialog_flag" + bookInfo?.bookId, false) ?: false

    val viewState = ReaderViewHelper.getViewState(client)
    // A suppressed view state is treated as if the dialog had already been shown for this book.
    if (viewState.isDialogSuppressed()) {
      showFlag = true
    }

    if (!client.isAddShelfEnabled()) {
      return true
    }


    // Needs both an unset flag and a business service. Both dialog buttons end by running
    // onFinishTask, which is why false is returned here.
    if (!showFlag && businessService != null) {
      businessService?.getAddToShelfButtonText()
      businessService?.let {
        val config = JSONObject()
            .put("title", "加入书架")
            .put("message", it.getAddToShelfHint())
            .put("confirm_text", "确认")
            .put("disable_landscape_rotate", 1)
            .put("cancel_text", "取消")
        // Cancel reports "no" and still runs onFinishTask, so the caller always continues.
        it.showDialog(activity, config, Runnable {
          trackEvent("click_addbookshelf_popup", Pair("clicked_button", "no"))
          onFinishTask.run()
        }, AddShelfTask("key.open_dialog_flag" + bookInfo?.bookId, this, bookInfo, onFinishTask))
      }
      trackEvent("show_addbookshelf_popup", null)
      Logger.instance.debug(logTag, "no back")
      return false
    }

    return true
  }

  /**
   * Confirm action of the shelf dialog. It stores the per-book flag before the request, so the
   * dialog will not return for this book even if adding fails. It then asks NovelDataManager to
   * add the book and reports the outcome to the listener.
   */
  class AddShelfTask(private val flagKey: String,
                     private val dialogManager: NovelDialogManager,
                     private val bookInfo: NovelSimpleInfo?,
                     private val onFinish: Runnable) : Runnable {

    override fun run() {
      dialogManager.trackEvent("click_addbookshelf_popup", Pair("clicked_button", "yes"))
      dialogManager.config?.putBoolean(flagKey, true)
      val listener = object : Observer3<String> {
        override fun onSubscribe(d: Disposable) {
        }

        // On success it broadcasts ACTION_ADD_SHELF, marks the book as in the shelf, pushes it
        // back to the client and refreshes its info. Failures in that refresh are only logged.
        override fun onNext(t: String) {
          LocalBroadcastManager.getInstance(dialogManager.activity)
              .sendBroadcast(Intent("ACTION_ADD_SHELF"))
          Logger.instance.info("NovelSdk.NovelReaderView", "succeed in adding shelf $t")
          bookInfo?.setInShelf("1")
          try {
            bookInfo?.let { dialogManager.readerClient?.bookInfoProvider?.bookData = it }
            val bid = bookInfo?.bookId ?: ""
            val platform = dialogManager.readerClient?.clientConfig?.sourceId
            NovelDataManager.getNovelInfoById(bid, platform)
          } catch (t: Throwable) {
            Logger.instance.info("NovelSdk.NovelReaderView", "onAddShelf $t")
          }
          Logger.instance.info("NovelSdk.NovelReaderView", "after book info dispatch")
          // Posted through mainHandler, so a release() that comes first discards it and onFinish
          // never runs.
          this@AddShelfTask.dialogManager.mainHandler.post(Runnable { onFinish.run() })

          dialogManager.config?.putBoolean(flagKey, true)
        }

        override fun onError(e: Throwable) {
          Logger.instance.info("NovelSdk.NovelReaderView", "failed ${e.message}")
          this@AddShelfTask.dialogManager.mainHandler.post { onFinish.run() }
        }

      }
      val bid = bookInfo?.bookId ?: ""
      NovelDataManager.addNovelToShelf(listener, bid)
    }
  }


  /**
   * Does nothing until a client is bound. enter_from comes from the page params while the reader
   * view's firstChangeChapter is true, and from NovelReaderView.enterFrom otherwise. item_id and
   * group_id both carry the last read chapter.
   */
  fun trackEvent(event: String, pair: Pair<String, String>? = null) {
    readerClient?.let { client ->
      val ns = client.clientConfig.pageParams
      val params = JSONObject()
          .put("category_name", "novel_channel")
          .put("enter_from", if ((ReaderViewHelper.getReaderView(client) as? NovelReaderView)?.firstChangeChapter
                  ?: false) {
            ns.optString("enter_from", "")
          } else {
            NovelReaderView.enterFrom
          })
          .put("parent_enterfrom", ns.optString("parent_enterfrom", ""))
          .put("novel_id", bookId)
          .put("is_novel", "1")
          .put("is_novel_reader", "1")
          .put("addbookshelf_popup_type", "text")
          .put("popup_type", "text")
          .put("item_id", lastChapterId)
          .put("group_id", lastChapterId)
      pair?.let { params.putOpt(it.first, it.second) }

      readerClient?.getComponent(ReportSender::class.java)?.report(event, params)
    }
  }

  /**
   * Drops pending onFinish posts from AddShelfTask; the manager should not be used for the
   * add-shelf flow afterwards.
   */
  fun release() {
    mainHandler.removeCallbacksAndMessages(null)
    businessService = null
  }

  private fun isPopupShowing(): Boolean {
    // Treated as showing while the business service requires a login; with no service, never.
    return businessService?.isLoginRequired() ?: false
  }

  private fun isInShelf(): Boolean {
    val bookData = readerClient?.bookInfoProvider?.bookData
    // Only book data of type NovelSimpleInfo with inShelf other than "1" counts as off the shelf.
    // Null or other data counts as on the shelf, which blocks the dialog.
    if (bookData is NovelSimpleInfo && bookData.inShelf != "1") {
      return false
    }
    return true
  }
}
