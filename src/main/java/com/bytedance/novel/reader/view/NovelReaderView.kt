/*
 * A reader view that builds a NovelClient2 from a book id, a chapter id and a URL, loads the
 * book's catalog, and turns page and chapter events into reading analytics. The host must call
 * attachLifecycle before bindNovel. bindNovel creates the client with an ordered chain of page
 * interceptors, attaches the collected flow listeners and starts requestData. Event-bus listeners
 * route every page or chapter change through switchChapter and updateCurrentChapter, which keep
 * the chapter history and send go_detail and stay_page reports. onResume and onPause keep pause
 * and stay timings on the client config that reportStayPage reads; destroy sends the final
 * reports, disposes subscriptions and releases the client.
 */
package com.bytedance.novel.reader.view

import android.app.Dialog
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.dialog.CatalogAdapter
import app.dialog.CatalogPanel
import app.dialog.FlowController
import app.dialog.FlowListener
import app.dialog.LifecycleBinder
import app.dialog.NovelDocker
import app.dialog.ReaderClient
import app.dialog.ReaderPanel
import app.dialog.ReaderSettings
import app.dialog.ReaderSyncHandler
import app.dialog.StayTimeRecorder
import com.bytedance.novel.data.NeedPlay
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.NovelSimpleInfo
import com.bytedance.novel.data.PurchaseStatus
import com.bytedance.novel.data.ReadTimeAction
import com.bytedance.novel.data.VipInfo
import com.bytedance.novel.data.request.RequestVipInfo
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.AdBannerMarker
import com.bytedance.novel.proguard.AndroidSchedulers
import com.bytedance.novel.proguard.BookCoverInterceptor
import com.bytedance.novel.proguard.BookCoverUtils
import com.bytedance.novel.proguard.BookData
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.CatalogSort
import com.bytedance.novel.proguard.ChannelInterceptor
import com.bytedance.novel.proguard.ChapterChangedArgs
import com.bytedance.novel.proguard.ChapterIndexer
import com.bytedance.novel.proguard.ConfigManager
import com.bytedance.novel.proguard.ConfigStore
import com.bytedance.novel.proguard.Consumer
import com.bytedance.novel.proguard.DefaultPageProcessor
import com.bytedance.novel.proguard.DefaultReaderDataProvider
import com.bytedance.novel.proguard.DefaultReaderIndexProvider
import com.bytedance.novel.proguard.DensityUtils
import com.bytedance.novel.proguard.DisplayUtils
import com.bytedance.novel.proguard.Disposable
import com.bytedance.novel.proguard.EventListener
import com.bytedance.novel.proguard.EventReporter2
import com.bytedance.novel.proguard.FlowRegistry
import com.bytedance.novel.proguard.FramePager
import com.bytedance.novel.proguard.LaunchTimer
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.Logger3
import com.bytedance.novel.proguard.NovelBookInfoProvider
import com.bytedance.novel.proguard.NovelBusiness
import com.bytedance.novel.proguard.NovelClient2
import com.bytedance.novel.proguard.NovelDialogManager
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelReaderConfig
import com.bytedance.novel.proguard.NovelReaderCustomView
import com.bytedance.novel.proguard.Observer3
import com.bytedance.novel.proguard.Page
import com.bytedance.novel.proguard.Placeholder
import com.bytedance.novel.proguard.PageDecorator
import com.bytedance.novel.proguard.PageDrawHelper
import com.bytedance.novel.proguard.PageInfoInterceptor
import com.bytedance.novel.proguard.PageInterceptor2
import com.bytedance.novel.proguard.PurchaseInterceptor
import com.bytedance.novel.proguard.PagePair
import com.bytedance.novel.proguard.PassThroughInterceptor
import com.bytedance.novel.proguard.ReaderEvent
import com.bytedance.novel.proguard.ReaderExceptionViewHandler
import com.bytedance.novel.proguard.ReaderFlowListener
import com.bytedance.novel.proguard.ReaderHostImpl
import com.bytedance.novel.proguard.ReaderLayoutCallback
import com.bytedance.novel.proguard.ReaderMenuDialog
import com.bytedance.novel.proguard.ReaderStateNotifier
import com.bytedance.novel.proguard.ReaderThemeState
import com.bytedance.novel.proguard.ReaderViewHelper
import com.bytedance.novel.proguard.ReadingTimeStats
import com.bytedance.novel.proguard.ReportSender
import com.bytedance.novel.proguard.Selection
import com.bytedance.novel.proguard.ServiceRegistry
import com.bytedance.novel.proguard.TaskDispatcher
import com.bytedance.novel.proguard.UserManager
import com.bytedance.novel.proguard.VipRepository
import com.bytedance.novel.reader.lib.widget.BaseReaderView
import com.bytedance.novel.service.impl.js.ReaderJSBridge
import com.bytedance.novel.view.NovelReaderActivity
import com.bytedance.novel.view.RoundedImageView
import com.dragon.reader.lib.ReaderLibConstants
import java.lang.ref.WeakReference
import java.util.Stack
import org.json.JSONObject

/**
 * Once attachLifecycle runs, the view observes its LifecycleOwner, so the annotated onResume,
 * onPause and destroy methods fire on those lifecycle events.
 */
open class NovelReaderView : BaseReaderView, LifecycleObserver {
    /**
     * Subscription for the catalog reload that requestChapterInfoList starts. It is disposed
     * before a new one replaces it, and again in destroy.
     */
    private var chapterListDisposable: Disposable? = null
    /**
     * Assigned only in updateVipStatus's success branch, after the catalog has loaded; destroy
     * disposes it if it is still active.
     */
    private var vipCheckDisposable: Disposable? = null
    /**
     * Set by attachLifecycle. bindNovel checks isInitialized and returns before anything else,
     * because createReaderClient, the JS bridge binding and destroy all read it directly.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Built in initViews only when the BUSINESS service exists, otherwise null. It is passed to
     * ReadingTimeStats and NovelDialogManager.
     */
    private var businessChannel: ConfigStore? = null

    /**
     * Chapter the bound page events last reported. bindNovel seeds it, and updateCurrentChapter
     * compares against it to decide whether a new chapter is counted.
     */
    private var currentChapterId: String = ""

    /**
     * Distinct chapter ids in the order they were first visited; a revisit adds nothing. Its size
     * drives the 2, 10 and 20 chapter milestones in switchChapter and the item_readed_cnt value
     * through readCount.
     */
    private var chapterHistory: Stack<String> = Stack<String>()

    /**
     * Once a milestone flag is true, switchChapter skips that milestone, so each milestone event
     * goes out at most once for this view.
     */
    private var hasReportedTenGroup = false
    private var hasReportedTwentyGroup = false
    private var hasReportedGroupSwitch = false

    /**
     * Makes the first catalog result send go_novel_reader and load_detail, whether it succeeds or
     * fails. Later requestData calls, including those from refreshData, skip both reports.
     */
    private var loadReported = false

    /**
     * Created in createReaderClient and handed to the client constructor. It receives chapter
     * reads in updateCurrentChapter, except in the lite app, and is released in destroy.
     */
    private var bottomAdHelper: NovelDialogManager? = null

    /**
     * Per-chapter and per-book reading-time accumulators, fed by reportStayPageDetail. Null when
     * no business service was found at init, so the tracker fields in stay_page are then null.
     */
    private var readTimeTracker: ReadingTimeStats? = null

    /**
     * Panels held weakly so the view does not keep them alive. destroy calls onDestroy on those
     * still reachable and then clears the list.
     */
    private val viewListeners: ArrayList<WeakReference<ReaderPanel>> = ArrayList()
    /**
     * Flow listeners gathered from FlowRegistry in initViews, plus the two added in
     * bindReaderListeners. They receive the interceptor list while the client is built, and then
     * resume, pause and destroy callbacks.
     */
    private val readerListeners: ArrayList<FlowListener> = ArrayList()

    /**
     * Catalog subscription shared by requestData and updateVipStatus; each disposes the previous
     * one before replacing it. While it is active, requestChapterInfoList refuses to start.
     */
    private var dataLoadDisposable: Disposable? = null
    /**
     * Set to 1 in bindNovel for the opening chapter, and raised by one in updateCurrentChapter for
     * each chapter change that differs from currentChapterId.
     */
    var readChapterCount: Int = 0
    //for reader open monitor
    var readerOpenMonitor: LaunchTimer = LaunchTimer()

    /**
     * Sum of the foreground intervals, in elapsed-realtime milliseconds, that onPause adds.
     * destroy reports it in the final stay_page event.
     */
    var totalStayTime = 0L
    /**
     * Holds the client config's lastResumeTime as a baseline until the first catalog result, then
     * holds the elapsed load duration. Example: a baseline of 10_000 and a result at 10_850 gives
     * 850.
     */
    var loadTime: Long = 0

    /**
     * Host container for pop windows, emptied and hidden by clearPopWindow.
     */
    private var popWindowContainer: ViewGroup? = null

    /**
     * True when the business app name equals one fixed name. It adds task_type to reports and
     * skips bottomAdHelper's chapter reads.
     */
    private var isLiteApp: Boolean = false
    /**
     * Extra bottom view supplied by NovelBusiness in initCustomBottomView; it is null until the
     * banner conditions there pass.
     */
    private var customReaderView: NovelReaderCustomView? = null
    /**
     * Host frame that receives customReaderView. It must be set before the catalog loads,
     * otherwise the extra view is created but never added.
     */
    private var customReaderFrame: FrameLayout? = null

    // 记录上次的chapterId
    private var lastChapterId: String = ""
    //初次切换章节标识
    var firstChangeChapter: Boolean = true

    /**
     * Set by showReaderMenu and cleared by the dialog's dismiss listener, so isReaderMenuShowing
     * reflects only the live dialog.
     */
    private var readerMenuDialog: Dialog? = null
    /**
     * Inflated in createDrawerTitleView; setTopPadding adjusts its padding.
     */
    private var catalogTitleView: View? = null

    /**
     * User id seen at bind time or at the last resume. onResume compares against it to detect an
     * account switch.
     */
    private var userId: String = ""
    /**
     * Set only after bindNovel passes its guards. onResume checks for a user change only when this
     * is true.
     */
    private var isBound = false
    /**
     * Captured in createIndexAdapter so that createDrawerTitleView can give it the catalog panel
     * as listener and destroy can release it.
     */
    private var indexAdapter: CatalogAdapter? = null

    /**
     * Companion state is shared by every reader view instance and persists after a view is
     * destroyed.
     */
    companion object {
        /**
         * Reset to empty by each new view's initViews. It receives the previous parentEnterFrom
         * whenever that is reassigned, and reportStayPageDetail and reportReadPct read it after
         * the first chapter change.
         */
        var enterFrom: String = ""

        // 赋新值时，旧值转存到 enterFrom
        var parentEnterFrom: String = ""
            set(value) {
                // Example: with parentEnterFrom "a", assigning "b" leaves enterFrom "a" and
                // parentEnterFrom "b".
                enterFrom = field
                field = value
            }

        /**
         * Evaluated once, when the companion initialises. It decides whether BookCoverInterceptor
         * runs in incognito mode and whether handlePageChange applies the cover handling.
         */
        private var incognitoMode: Boolean = BookCoverUtils.instance.getCoverConfig() == "1"

        val isIncognitoEnabled: Boolean
            get() = incognitoMode
    }

    /**
     * Posted on the client event bus by updateThemeLayout, carrying the reader config's theme
     * index.
     */
    class ThemeChangeEvent(val theme: Int)

    /** The reader view's state as a line's listener (WeakReaderListener) names it. */
    interface ReaderScrollState

    /**
     * What the reader view is doing (getViewState). Dialogs of the reader hold back while reading
     * is inactive or the menu or the catalog drawer is open.
     */
    class NovelReaderViewState(val isReadingActive: Boolean, val isMenuShowing: Boolean, val isDrawerOpen: Boolean) : ReaderScrollState {
        /**
         * True if any one of the three conditions holds. Example: (active, no menu, drawer open)
         * gives true; (active, no menu, drawer closed) gives false.
         */
        fun isDialogSuppressed(): Boolean = !isReadingActive || isMenuShowing || isDrawerOpen
    }

    /**
     * Builds a fresh snapshot on every call from ReaderStateNotifier and the live menu and drawer
     * state; nothing is cached.
     */
    fun getViewState(): NovelReaderViewState =
        NovelReaderViewState(ReaderStateNotifier.isReadingActive, isReaderMenuShowing(), isDrawerOpen())

    /**
     * Chains into the three-argument constructor with null attributes and style 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Runs initViews and then initDrawerListener after the base view is constructed. If
     * drawerLayout is null at that point, no drawer listener is attached.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
        initDrawerListener()
    }

    fun initViews() {
        // When the BUSINESS service is missing, businessChannel and readTimeTracker stay null and
        // isLiteApp stays false.
        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
        if (null != business) {
            val appId = business.getSdkAppId()
            val currentUserId = business.getUserId()
            businessChannel = business.createConfigStore(context, appId, currentUserId)
            readTimeTracker = ReadingTimeStats(businessChannel)
            isLiteApp = TextUtils.equals(business.getAppName(), "news_article_lite")
        }

        // Clears the shared companion value so each new view starts without an inherited entry
        // source.
        enterFrom = ""
        // Providers that return no listener are skipped. These listeners come before the two that
        // bindReaderListeners appends.
        FlowRegistry.getProviders().forEach {
            val listener = it.getFlowListener()
            if (listener != null) {
                readerListeners.add(listener)
            }
        }
    }

    fun setPopWindowContainer(container: ViewGroup) {
        this.popWindowContainer = container
    }

    /**
     * The frame is only stored here; initCustomBottomView adds the extra view to it after a
     * successful catalog load.
     */
    fun setCustomReaderView(container: FrameLayout) {
        customReaderFrame = container
    }

    /**
     * Must be called before bindNovel. Registering this view as an observer wires the annotated
     * lifecycle methods.
     */
    fun attachLifecycle(owner: LifecycleOwner) {
        lifecycleOwner = owner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Steps run in a fixed order: guards, state reset, client creation, listener binding, config
     * and VIP setup, the data request, and event-bus hooks. Each step relies on readerClient,
     * which is set by setReaderClient early in this method.
     */
    fun bindNovel(novelId: String, chapterId: String, url: String, configStore: ConfigStore?) {
        // Without a lifecycle owner nothing is bound, and isBound stays false.
        if (!::lifecycleOwner.isInitialized) {
            NovelLogger.log("NovelSdk.NovelReaderView", "NovelReaderView must call attach")
            return
        }
        // An empty novel id logs code 1001 and leaves the view unbound.
        if (TextUtils.isEmpty(novelId)) {
            NovelLogger.logWithCode("NovelSdk.NovelReaderView", 1001, "NovelReaderView#bind with a null novelId")
            return
        }
        // An empty chapter id logs code 1002 and leaves the view unbound.
        if (TextUtils.isEmpty(chapterId)) {
            NovelLogger.logWithCode("NovelSdk.NovelReaderView", 1002, "NovelReaderView#bind with a null chapterId")
            return
        }
        // Set only after both ids pass, so onResume's user check applies only to a bound reader.
        isBound = true
        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
        if (business != null) {
            userId = business.getUserId()
        }

        // Starts the open timer; requestData later closes it with finishSuccess or with failure
        // code 1001.
        readerOpenMonitor.markLaunchStart()
        currentChapterId = chapterId
        // Counts the opening chapter as read; updateCurrentChapter adds one for each later change.
        readChapterCount = 1

        // Makes the view focusable, including in touch mode.
        super.setFocusable(true)
        super.setFocusableInTouchMode(true)

        // 绑定实例
        setReaderClient(createReaderClient(novelId, chapterId, url))

        // Needs readerClient, which was set just above, because both listeners cast it to
        // NovelClient2.
        bindReaderListeners()

        (readerClient as NovelClient2).setConfigStore(configStore)

        // Loads the page config and pushes the client config's VIP info before requestData starts
        // the catalog request; a later VIP response replaces that info.
        ReaderViewHelper.getComponent(readerClient, ConfigManager::class.java).loadConfig()
        //配置vip信息
        ReaderViewHelper.getComponent(readerClient, UserManager::class.java)
            .updateVipInfo(ReaderViewHelper.getClientConfig(readerClient).vipInfo)
        // Starts the catalog load and the VIP info request.
        requestData()

        // Publishes the configured theme index to the shared theme state.
        ReaderThemeState.INSTANCE.setThemeIndex(readerClient.readerConfig.theme)
        // 监听章节变化，记录进入来源
        readerClient.eventBus.addListener(object : EventListener<ReaderEvent> {
            // For each page event with data, sets parentEnterFrom from the page's source and then
            // runs switchChapter.
            override fun onEvent(args: ReaderEvent) {
                val page = args.data
                if (page != null) {
                    // A catalog source gives directory_inside. A source equal to 4 leaves
                    // parentEnterFrom unchanged. Any other source compares chapter indexes, so
                    // last index 5 and current index 3 give click_pre_group, while an equal or
                    // higher index gives click_next_group.
                    val readerFrom = page.getAttribute("reader_lib_source")
                    val currentChapterIndex = readerClient.indexProvider.getChapterIndex(page.chapterId)
                    val lastChapterIndex = readerClient.indexProvider.getChapterIndex(lastChapterId)

                    if (readerFrom == BaseReaderView.SOURCE_CATALOG) {
                        parentEnterFrom = "directory_inside"
                    } else if (readerFrom != 4) {
                        parentEnterFrom =
                            if (currentChapterIndex < lastChapterIndex) "click_pre_group" else "click_next_group"
                    }

                    val chapterId = page.chapterId
                    // switchChapter updates lastChapterId only at its end, so the index comparison
                    // above still sees the previous chapter.
                    switchChapter(chapterId)
                }
            }
        })
        // Each rect event caps the frame pager's title width at the rect's width.
        readerClient.rectBus.addListener(object : EventListener<Rect> {
            override fun onEvent(args: Rect) {
                framePager.setMaxTitleWidth(args.width())
            }
        })

        // Only a NovelReaderActivity host is told the mode; scroll mode is on only when the client
        // config is immersive and the turn mode is scroll.
        if (activity is NovelReaderActivity) {
            val readerActivity = activity as NovelReaderActivity
            if (ReaderViewHelper.getClientConfig(readerClient).isImmersive()
                && readerClient.readerConfig.pageTurnMode == NovelReaderConfig.TURN_MODE_SCROLL
            ) {
                readerActivity.setScrollMode(true)
            } else {
                readerActivity.setScrollMode(false)
            }
        }
    }

    /**
     * Wraps the client in a ReaderFlowListener and a ReaderSyncHandler and appends both to
     * readerListeners, so they also receive resume, pause and destroy.
     */
    private fun bindReaderListeners() {
        val flowListener = ReaderFlowListener(readerClient as NovelClient2)
        ReaderViewHelper.getComponent(getReaderClient(), FlowController::class.java).addListener(flowListener)
        readerListeners.add(flowListener)
        val syncHandler = ReaderSyncHandler(readerClient as NovelClient2)
        readerListeners.add(syncHandler)
        // Every collected listener is registered with the FlowController once and attached to
        // the client.
        for (listener in readerListeners) {
            // The flow listener was registered with the FlowController above; skipping it here
            // keeps it from being added twice.
            if (listener !== flowListener) {
                ReaderViewHelper.getComponent(getReaderClient(), FlowController::class.java).addListener(listener)
            }
            // Every listener, including the two just created, is told the client is attached.
            listener.onClientAttached(getReaderClient() as NovelClient2)
        }
    }

    /**
     * Records the starting turn mode as the original before anything can change it.
     */
    override fun initReaderClient(client: ReaderClient) {
        super.initReaderClient(client)
        client.readerConfig.setOriginalPageTurnMode(client.readerConfig.pageTurnMode)
    }

    /**
     * Three cases. On the first page event, lastChapterId is empty and only go_detail is sent,
     * unless the cover is showing. For a different chapter, the previous chapter's stay is closed
     * and go_detail is sent for the new one. For the same chapter, a stay report is sent only
     * while the cover shows.
     */
    private fun switchChapter(chapterId: String) {
        if (lastChapterId.isEmpty()) {
            if (!BookCoverUtils.instance.shouldShowCover(readerClient, readerClient.frameController.currentPage)) {
                reportGoDetail(chapterId)
            }
        } else if (lastChapterId != chapterId) {
            // A SWITCH read time is recorded only after at least one chapter is in the history,
            // which excludes the very first change.
            if (chapterHistory.isNotEmpty()) {
                NovelDataManager.setReadTime(chapterId, ReadTimeAction.SWITCH.value, true)
            }
            // Leaving chapter index 0 with the cover enabled reports cover stay time; any other
            // chapter sends a stay_page report through reportStayPage.
            if (readerClient.indexProvider.getChapterIndex(lastChapterId) == 0 && BookCoverUtils.instance.isCoverEnabled()) {
                BookCoverUtils.instance.reportCoverStayTime(readerClient as NovelClient2)
            } else {
                reportStayPage(lastChapterId)
            }
            // Cleared before reportGoDetail runs, so that call takes enter_from from
            // parentEnterFrom rather than from the entry parameters.
            if (firstChangeChapter) {
                firstChangeChapter = false
            }
            if (!BookCoverUtils.instance.shouldShowCover(readerClient, readerClient.frameController.currentPage)) {
                reportGoDetail(chapterId)
            }
        } else {
            // On the same chapter a stay_page is sent only while the cover page shows.
            if (BookCoverUtils.instance.shouldShowCover(readerClient, readerClient.frameController.currentPage)) {
                reportStayPage(chapterId)
            }
        }

        // Empty or already-seen ids are ignored. Because each call adds at most one id, the size
        // passes through 2, 10 and 20 in turn. Example: the 2nd distinct chapter triggers
        // markGroupSwitch, the 10th the ten-group report and the 20th the twenty-group report.
        if (!TextUtils.isEmpty(chapterId) && !chapterHistory.contains(chapterId)) {
            chapterHistory.push(chapterId)
            val size = chapterHistory.size
            Logger2.logDebug("NovelSdk.NovelReaderView", "Change chapter:$chapterId total:$size")
            if (size >= 10 && !hasReportedTenGroup) {
                reportClickNextTenGroup()
            }
            if (size >= 20 && !hasReportedTwentyGroup) {
                reportClickNextTwentyGroup()
            }
            if (size >= 2 && !hasReportedGroupSwitch) {
                markGroupSwitch()
            }
        }
        // Updated last, so every branch above compares against the chapter that was shown before.
        lastChapterId = chapterId
    }

    /**
     * Assembles the client from providers, an ordered interceptor chain and helpers, then links it
     * to this view, the JS bridge and the data source. It is called from bindNovel after
     * lifecycleOwner and businessChannel are ready.
     */
    private fun createReaderClient(novelId: String, chapterId: String, url: String): NovelClient2 {
        val indexProvider = DefaultReaderIndexProvider(novelId, chapterId, context, ReaderHostImpl(context, novelId))

        // The URL's query selects the interceptor branch: show_book_desc equal to "1" adds the
        // channel and info interceptors, and recommend_book_tip is passed to ChannelInterceptor
        // and may be null.
        val uri = Uri.parse(url)
        val showBookDesc = "1" == uri.getQueryParameter("show_book_desc")
        val recommendTip = uri.getQueryParameter("recommend_book_tip")
        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?

        val pageInfoProvider = PageDecorator()
        val logger = NovelReaderViewLogger()
        // Installs the same logger globally in Logger3 and later in the builder.
        Logger3.setLogger(logger)

        //设置广告的default top offset
        AdBannerMarker.setTopOffset(DensityUtils.dp2px(context, 80.0f))
        //设置广告的default bottom offset
        AdBannerMarker.setBottomOffset(DensityUtils.dp2px(context, 20.0f))

        // 初始化 ReaderClient 配置对象
        val builder = ReaderClient.Builder(context)
        // Kept as a concrete PageDrawHelper; initCustomBottomView casts the client's helper back
        // to this type to give it the extra view.
        val pageDrawHelper = PageDrawHelper()
        // Each provider receives this book's novelId; the frame controller shares
        // readerOpenMonitor, so it can mark the open timer.
        builder
            .setLayoutCallback(ReaderLayoutCallback())
            .setReaderConfig(NovelReaderConfig(context.applicationContext))
            .setBookInfoProvider(NovelBookInfoProvider(novelId))
            .setDataProvider(DefaultReaderDataProvider(novelId, context))
            .setIndexProvider(indexProvider)
            .setExceptionHandler(ReaderExceptionViewHandler())
            .setPageInfoProvider(pageInfoProvider)
            .setPageDrawHelper(pageDrawHelper)
            .setFrameController(ChapterIndexer(readerOpenMonitor))
            .setLogger(logger)
            .setPageProcessor(DefaultPageProcessor())
            .setExtraProvider(NovelReaderViewWrapper(business))

        // Order matters: the pay wall and the cover interceptor first, then any interceptors added
        // by flow listeners, then the info or pass-through interceptor, with pageInfoProvider
        // always last.
        val interceptorList: java.util.ArrayList<PageInterceptor2> = java.util.ArrayList()
        // In both branches the purchase interceptor comes first and the cover interceptor second.
        interceptorList.add(PurchaseInterceptor())
        if (showBookDesc) {
            interceptorList.add(BookCoverInterceptor(isIncognitoEnabled))
            interceptorList.add(ChannelInterceptor(recommendTip))
            // Flow listeners append their own interceptors at this point, after the cover
            // interceptor and before the tail interceptors.
            readerListeners.forEach {
                it.onPagingProcessorsReady(interceptorList)
            }
            interceptorList.add(PageInfoInterceptor())
            interceptorList.add(pageInfoProvider)
        } else {
            interceptorList.add(BookCoverInterceptor(isIncognitoEnabled))
            readerListeners.forEach {
                it.onPagingProcessorsReady(interceptorList)
            }
            // Without the book description, a pass-through interceptor takes the place of the
            // channel and page-info interceptors.
            interceptorList.add(PassThroughInterceptor())
            interceptorList.add(pageInfoProvider)
        }
        // The list becomes an array so it can be passed through the builder's vararg; prepare is
        // called only after the interceptors are set.
        val interceptors = interceptorList.toTypedArray()
        builder.setInterceptors(*interceptors)
        builder.prepare()

        // Needs the host activity and businessChannel; it is created before the client because the
        // client constructor takes it non-null.
        bottomAdHelper = NovelDialogManager(activity, businessChannel)

        // 创建客户端实例
        val readerClient = NovelClient2(builder, lifecycleOwner, bottomAdHelper!!)
        // Initialised with the same URL and novel id before the view binding and the helper
        // attachments that follow.
        readerClient.init(url, novelId, context)
        readerClient.bindView(this)
        // Attached only now because it needs the finished client.
        pageInfoProvider.attach(context, readerClient)
        bottomAdHelper?.bindClient(readerClient)
        // 默认 JS-Bridge
        val readerJsBridge = ReaderJSBridge(readerClient)
        // Adds a ReaderJSBridge to the client; the next statement binds it to the lifecycle.
        readerClient.addJsBridge(readerJsBridge)
        // 绑定生命周期，销毁资源
        LifecycleBinder.bind(readerJsBridge, lifecycleOwner.lifecycle)

        // Only the default data provider is given the client config as its listener.
        if (readerClient.dataProvider is DefaultReaderDataProvider) {
            (readerClient.dataProvider as DefaultReaderDataProvider).setListener(readerClient.clientConfig)
        }
        val dataSource = NovelDataSource.getDefaultSource()
        // When the default data source is the built-in one, it is pointed at this client.
        if (dataSource is DefaultDataSource) {
            dataSource.client = readerClient
        }

        // Baseline for the load-time calculation in requestData.
        loadTime = readerClient.clientConfig.lastResumeTime

        //初始化选择监听
        pager.setSelectionListener(NovelReaderViewEmptyCallback())

        // The caller passes this client to setReaderClient.
        return readerClient
    }

    /**
     * 初始化额外view
     */
    fun initCustomBottomView() {
        // Adds the extra bottom view only if the novel's banner ad is enabled, holdOnTime is
        // non-null and greater than 3, and the app has a banner code id. Example: holdOnTime 3 is
        // ignored, 4 proceeds. A null or disabled banner falls through to the last warning.
        val readerClient = readerClient as NovelClient2
        readerClient.novelInfo?.adConfig?.bannerAd?.let {
            if (it.enableAd) {
                val holdOnTime = readerClient.novelInfo?.adConfig?.bannerAd?.holdOnTime
                if (holdOnTime == null) {
                    Logger2.logWarning("NovelSdk.NovelReaderView",
                        "initCustomBottomView but bannerAd is null so ignore")
                    return
                }
                if (readerClient.novelInfo!!.adConfig!!.bannerAd!!.holdOnTime!! <= 3) {
                    Logger2.logWarning("NovelSdk.NovelReaderView",
                        "initCustomBottomView but bannerAd is less than 3 so ignore")
                    return
                }
                if (TextUtils.isEmpty(NovelDocker.getInstance().appInfo.bannerAdCodeId)) {
                    Logger2.logWarning("NovelSdk.NovelReaderView",
                        "initCustomBottomView but bannerAd has no code id,so ignore banner ad")
                    return
                }
                Logger2.logWarning(
                    "NovelSdk.NovelReaderView",
                    "initCustomBottomView and bannerAd =${readerClient.novelInfo?.adConfig?.bannerAd?.holdOnTime}"
                )

                // The extra view goes to the draw helper, the lifecycle and the client before it
                // is added to the host frame; the frame's visibility follows the view's isEnabled.
                // If no view is returned, the method still returns without the fallback warning.
                NovelBusiness.getInstance().getButtonExtraView(context)?.let { newAddView ->
                    customReaderView = newAddView
                    (readerClient.pageDrawHelper as PageDrawHelper).setExtraView(newAddView)
                    newAddView.onBindLifecycle(lifecycleOwner)
                    newAddView.bindReaderClient(readerClient)
                    customReaderFrame?.addView(newAddView as View)
                    if (newAddView.isEnabled()) {
                        customReaderFrame?.visibility = View.VISIBLE
                    } else {
                        customReaderFrame?.visibility = View.GONE
                    }
                }
                return
            }
        }
        Logger2.logWarning("NovelSdk.NovelReaderView", "initCustomBottomView but bannerAd enableAd false")
    }

    /**
     * 请求数据列表
     */
    fun requestData() {
        // Restarts the catalog load and, in parallel, the VIP info request. Success and failure
        // callbacks run on the main thread.
        Logger2.logInfo("NovelSdk.NovelReaderView", "[requestData] start")

        // Disposes the earlier load so its callbacks cannot run after the new subscription starts.
        dataLoadDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        dataLoadDisposable = readerClient.indexProvider.getCatalog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success: the bottom view, the activity notice, the open timer, the
                    // data-loaded hook and the initial read time, in that order.
                    initCustomBottomView()
                    (activity as? NovelReaderActivity)?.onLoadSuccess()
                    readerOpenMonitor.finishSuccess()
                    onReaderDataLoaded()

                    // 记录阅读章节
                    NovelDataManager.setReadTime(
                        getCurrentChapterId(),
                        ReadTimeAction.INIT.value,
                        false
                    )

                    // Sent once per view. loadTime changes from baseline to duration here.
                    // Example: baseline 10_000 and now 10_850 give load_time 850 with load_success
                    // 1.
                    if (!loadReported) {
                        reportGoNovelReader()
                        loadTime = SystemClock.elapsedRealtime() - loadTime
                        val reportInfo = JSONObject().put("load_time", loadTime).put("load_success", 1)
                        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
                        ReportSender.report(
                            readerClient, "load_detail",
                            reportInfo.put("is_incognito", if (business != null && business.isIncognito()) 1 else 0)
                        )
                        loadReported = true
                    }

                    // Unless the config skips it, the menu is opened through post, after the
                    // current main-thread work, centred through a Selection on the pager.
                    if (!ReaderViewHelper.getClientConfig(readerClient).skipMenuOnOpen()) {
                        post {
                            // 弹出中间菜单
                            showReaderMenu(Selection(pager))
                        }
                    }

                    //状态机注册
                    ReaderStateNotifier.register(this)

                    // Posted to the task dispatcher's scheduler. It reports the current page's
                    // chapter with a 1-based index, so index 0 is sent as 1; a missing page only
                    // logs.
                    TaskDispatcher.scheduler().post {
                        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
                        val bookId = readerClient.bookInfoProvider.bookData.bookId
                        val page = readerClient.frameController?.currentPage
                        val itemId = page?.chapterId
                        // 业务服务为空时同样走到无 item id 的日志
                        itemId?.let {
                            val index = readerClient.indexProvider.getChapterIndex(it)
                            Logger2.logDebug("NovelSdk.NovelReaderView", "mark open reader $bookId $it $index")
                            business?.onBookItemEvent(bookId, it, index + 1)
                        } ?: Logger2.logInfo("NovelSdk.NovelReaderView", "mark open reader $bookId but item id is null")
                    }
                },
                {
                    (activity as? NovelReaderActivity)?.onLoadFailed()
                    // Closes the open timer with code 1001 and the error message.
                    readerOpenMonitor.finish(
                        1001,
                        "load failed:${it?.message}"
                    )

                    // Same one-time report as on success, with load_success 0.
                    if (!loadReported) {
                        reportGoNovelReader()
                        loadTime = SystemClock.elapsedRealtime() - loadTime
                        val reportInfo = JSONObject().put("load_time", loadTime).put("load_success", 0)
                        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
                        ReportSender.report(
                            readerClient,
                            "load_detail",
                            reportInfo.put("is_incognito", if (business != null && business.isIncognito()) 1 else 0)
                        )
                        loadReported = true
                    }
                }
            )

        // 获取 vip 状态
        RequestVipInfo().asyncRun(0, object : Observer3<VipInfo> {
            // The subscription handle is not kept.
            override fun onSubscribe(disposable: Disposable) {
            }

            override fun onError(throwable: Throwable) {
                Logger2.logDebug("NovelSdk.NovelReaderView", "onError:$throwable")
            }

            // A successful response replaces the VIP info set at bind time.
            override fun onSuccess(vipInfo: VipInfo) {
                Logger2.logDebug("NovelSdk.NovelReaderView", "request vip info onSuccess")
                // VipInfo 更新
                ReaderViewHelper.getComponent(readerClient, UserManager::class.java)
                    .updateVipInfo(vipInfo)
            }

        })
    }

    /**
     * Reloads the catalog for the drawer, but only when no requestData or updateVipStatus load is
     * still active. On success the theme layout, catalog and loading state are refreshed; on
     * failure only the loading state is hidden.
     */
    fun requestChapterInfoList() {
        dataLoadDisposable?.apply {
            if (!isDisposed) {
                NovelLogger.log(
                    "NovelSdk.NovelReaderView",
                    "requestChapterInfoList must until indexDataCompletable finish "
                )
                return
            }
        }

        // Disposes any earlier reload before subscribing again.
        chapterListDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        chapterListDisposable = readerClient.indexProvider.getCatalog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger2.logDebug("NovelSdk.NovelReaderView", "requestChapterInfoList success")
                    updateThemeLayout()
                    updateCatalog()
                    hideCatalogLoading()
                },
                {
                    Logger2.logDebug("NovelSdk.NovelReaderView", "requestChapterInfoList failed:$it")
                    hideCatalogLoading()
                }
            )
    }

    /**
     * Turns night mode on in the reader config before the base class processes the bound client.
     */
    override fun onReaderClientBound(client: ReaderClient?) {
        client?.readerConfig?.isNightMode = true
        super.onReaderClientBound(client)
    }

    /**
     * Keeps the created adapter so the catalog panel and destroy can reach it.
     */
    override fun createIndexAdapter(client: ReaderClient): CatalogAdapter =
        CatalogAdapter(client.indexProvider, client.readerConfig).apply {
            indexAdapter = this
        }

    /**
     * Tells the state notifier about every scroll change, after the base handling.
     */
    override fun onScrollChanged(view: View?, scrollState: Int) {
        super.onScrollChanged(view, scrollState)
        ReaderStateNotifier.onScroll()
    }

    /**
     * Chooses the fast-scroll drawable by theme index 1 to 5; any other index uses the white
     * drawable.
     */
    override fun getCatalogFastScrollDrawable(): Drawable? {
        return when (readerClient.readerConfig.theme) {
            1 -> ContextCompat.getDrawable(context, R.drawable.icon_cata_bar_white)
            2 -> ContextCompat.getDrawable(context, R.drawable.icon_cata_bar_yellow)
            3 -> ContextCompat.getDrawable(context, R.drawable.icon_cata_bar_green)
            4 -> ContextCompat.getDrawable(context, R.drawable.icon_cata_bar_blue)
            5 -> ContextCompat.getDrawable(context, R.drawable.icon_cata_bar_black)
            else -> ContextCompat.getDrawable(context, R.drawable.icon_cata_bar_white)
        }
    }

    /**
     * Adds two event-bus listeners. Page events update the current chapter and the custom view.
     * Chapter-change events set the catalog sort and re-notify the frame controller with a
     * synthetic page.
     */
    override fun bindReaderClient(client: ReaderClient?) {
        if (client != null) {
            client.eventBus?.addListener(object : EventListener<ReaderEvent> {
                override fun onEvent(args: ReaderEvent) {
                    val page = args.data
                    // Null data and page pairs are skipped, so only single pages reach the chapter
                    // logic.
                    if (page == null || page is PagePair) {
                        return
                    }
                    // updateCurrentChapter runs only when the page's chapter differs, so its count
                    // moves once per chapter.
                    if (args.data.chapterId != currentChapterId) {
                        updateCurrentChapter(currentChapterId, args.data.chapterId)
                    }
                    handlePageChange(args.data)
                    // Only pages that are neither supported-chapter pages nor special data move
                    // the catalog sort position.
                    if (!DisplayUtils.isSupportedChapter(page) && !DisplayUtils.isSpecialData(page)) {
                        val sortInfo = CatalogSort(page.chapterId, page.index)
                        client.indexProvider.setSort(sortInfo)
                    }
                }
            })
        }

        if (client != null) {
            client.eventBus?.addListener(object : EventListener<ChapterChangedArgs> {
                override fun onEvent(args: ChapterChangedArgs) {
                    // An empty chapter id stops the handler before the sort or the frame
                    // controller is touched.
                    val chapterId = args.chapterId
                    val rawIndex = args.pageIndex
                    if (TextUtils.isEmpty(chapterId)) {
                        return
                    }
                    val sortInfo = CatalogSort(chapterId, rawIndex)
                    client.indexProvider.setSort(sortInfo)

                    val originPage = Page(rawIndex, emptyList<Any>())
                    originPage.setChapterId(chapterId)

                    // Carries the change source on the synthetic page, where the bindNovel
                    // listener reads it to set parentEnterFrom.
                    originPage.putAttribute("reader_lib_source", args.source)
                    client.frameController.notifyChapter(
                        originPage,
                        ReaderLibConstants.ChangeType.TYPE_CHAPTER_CHANGE
                    )
                    // Here the update runs without a prior equality check; updateCurrentChapter's
                    // own check decides whether the count moves.
                    updateCurrentChapter(currentChapterId, args.chapterId)
                }
            })
        }
    }

    /**
     * Without a selection, a default one points at the pager's pivot.
     */
    override fun showReaderMenu(args: Selection?) {
        val selection = args ?: Selection(pager).apply {
            setPoint(PointF(pager.pivotX, pager.pivotY))
        }

        // setup runs before show; the dialog is stored so isReaderMenuShowing and getDialogView
        // can reach it.
        val dialog = createReaderMenuDialog(selection) as ReaderMenuDialog
        dialog.setup()
        dialog.show()
        readerMenuDialog = dialog
    }

    /**
     * Null when no menu dialog exists or its window is not available.
     */
    fun getDialogView(): View? {
        return readerMenuDialog?.window?.decorView
    }

    /**
     * False when no dialog is stored, otherwise the dialog's own isShowing.
     */
    open fun isReaderMenuShowing(): Boolean {
        readerMenuDialog?.let {
            return it.isShowing
        }

        return false
    }

    /**
     * Counts the drawer as open while any part of the start drawer is visible, including during a
     * slide.
     */
    open fun isDrawerOpen(): Boolean {
        if (drawerLayout == null) {
            return false
        }

        return drawerLayout!!.isDrawerVisible(GravityCompat.START)
    }

    /**
     * Sliding or opening the drawer marks reading inactive; closing marks it active again and
     * notifies a NovelReaderActivity host.
     */
    private fun initDrawerListener() {
        drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                ReaderStateNotifier.setReadingActive(false)
            }

            override fun onDrawerClosed(drawerView: View) {
                ReaderStateNotifier.setReadingActive(true)
                if (activity is NovelReaderActivity)
                    (activity as NovelReaderActivity).onDrawerClosed()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerOpened(drawerView: View) {
                ReaderStateNotifier.setReadingActive(false)
            }

        })
    }

    /**
     * Notifies a NovelReaderActivity host that the drawer closed; other hosts are ignored.
     */
    fun hideDrawerWithActivity() {
        if (activity is NovelReaderActivity)
            (activity as NovelReaderActivity).onDrawerClosed()
    }

    /**
     * Returns null without an activity. Otherwise it builds the catalog dialog and subscribes a
     * dismiss listener to the event bus for as long as the dialog lives.
     */
    override fun createReaderMenuDialog(args: Selection): Dialog? {
        val activity = getActivity()
        if (null == activity) {
            Logger3.logError("onMiddleClick - activity is null")
            return null
        }
        val dialog = NovelCatalogDialog(this, activity, activity, readerClient)
        // Special-data pages get no chapter progress in the dialog.
        if (DisplayUtils.isSpecialData(readerClient.frameController.currentPage)) {
            dialog.hideChapterProgress()
        }

        val dialogListener = NovelReaderViewDismissListener<Placeholder>(dialog)
        readerClient.eventBus.addListener(dialogListener)
        // On dismiss, the stored dialog is cleared and its bus listener removed, so listeners do
        // not pile up across openings.
        dialog.setOnDismissListener {
            readerMenuDialog = null
            readerClient.eventBus.removeListener(dialogListener)
        }
        return dialog
    }

    /**
     * Runs for every single-page event: it notifies the custom view and the state notifier,
     * applies the incognito cover handling, and hides the custom view on the cover.
     */
    private fun handlePageChange(page: Page) {
        customReaderView?.onChapterChanged(page.chapterId)

        ReaderStateNotifier.onPageEvent()

        //无痕阅读封面面板滑动
        if (isIncognitoEnabled && BookCoverUtils.instance.isCoverEnabled()) {
            // While the current chapter has index 0, each page event reports cover stay time,
            // sends go_detail and tells the host the drawer closed.
            if (readerClient.indexProvider.getChapterIndex(getCurrentChapterId()) == 0) {
                BookCoverUtils.instance.reportCoverStayTime(readerClient as NovelClient2)
                reportGoDetail(page.chapterId)
                hideDrawerWithActivity()
            }
        }

        // The extra bottom view stays in layout but is invisible while the cover shows.
        if (BookCoverUtils.instance.shouldShowCover(readerClient, page)) {
            customReaderView?.setVisibility(View.INVISIBLE)
        } else {
            customReaderView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Counts and announces a chapter change. The JS notification, the book item event and
     * readChapterCount run only when the new id differs from currentChapterId, which is then
     * overwritten in every case.
     */
    private fun updateCurrentChapter(oldChapterId: String, newChapterId: String) {
        // 切换章节的时候更新
        if (!isLiteApp) {
            // Outside the lite app, the ad helper sees every call, including repeats of the same
            // chapter.
            bottomAdHelper?.onChapterRead(newChapterId)
        }

        if (!TextUtils.equals(currentChapterId, newChapterId)) {

            val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
            if (business != null) {
                val jsInfo = JSONObject()
                jsInfo.put("book_id", readerClient.bookInfoProvider.bookData.bookId)
                jsInfo.put("item_id", newChapterId)
                // Pushes the book id and the new chapter id to the JS side through the business
                // service.
                business.sendJsNotification("novel_reader_read_item", jsInfo.toString())
            }
            // Any change away from a non-empty chapter ends the first-change state.
            if (!TextUtils.isEmpty(currentChapterId)) {
                firstChangeChapter = false
            }

            // 上报已阅读章节索引
            val bookId = readerClient.bookInfoProvider.bookData.bookId
            val index = readerClient.indexProvider.getChapterIndex(newChapterId)
            Logger2.logDebug(
                "NovelSdk.NovelReaderView",
                "change chapter mark open reader $bookId $newChapterId $index"
            )
            // Reports a 1-based chapter position; with no business service, only the log line
            // runs.
            business?.onBookItemEvent(bookId, newChapterId, index + 1)

            // 阅读索引 +1
            readChapterCount++
        }
        // Assigned even when the id is unchanged.
        currentChapterId = newChapterId
        Logger2.logDebug("NovelSdk.NovelReaderView", "onChapterChange $currentChapterId")
    }

    /**
     * Picks the sort icon by theme index 1 to 5, with white as the default.
     */
    override fun getAscendSortDrawableRes() = when (readerClient.readerConfig.theme) {
        1 -> R.drawable.icon_order_white
        2 -> R.drawable.icon_order_yellow
        3 -> R.drawable.icon_order_green
        4 -> R.drawable.icon_order_blue
        5 -> R.drawable.icon_order_black
        else -> R.drawable.icon_order_white
    }

    /**
     * Refreshes the drawer title: the sort label and icon, the text colours, the book name and the
     * chapter totals.
     */
    override fun updateTitleViews() {
        val isDescending = !readerClient.readerConfig.isCatalogAscending

        sortTextView?.setText(if (isDescending) R.string.ascending else R.string.novel_reader_descending)
        // The icon turns 180 degrees when isCatalogAscending is false.
        sortIconView?.rotation = if (isDescending) 180F else 0F
        sortIconView?.setImageResource(getAscendSortDrawableRes())

        val textColor = readerClient.readerConfig.textColor

        // The divider uses the text colour with alpha 0x1a, which is 26 out of 255.
        findViewById<View>(R.id.total_chapters_space)?.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                textColor, 0x1a
            )
        )
        bookNameView?.setTextColor(textColor)
        totalChaptersView?.setTextColor(textColor)
        sortTextView?.setTextColor(textColor)
        findViewById<TextView>(R.id.total_chapters_num)?.setTextColor(textColor)

        bookNameView?.apply {
            val bookData = readerClient.bookInfoProvider.bookData
            text = bookData.bookName
        }

        val bookData = readerClient.bookInfoProvider.bookData
        val isBookCompleted = bookData.isBookCompleted
        // An unknown completion state blanks both count texts and hides the divider while keeping
        // its space; a known state formats the chapter count into either string.
        when (isBookCompleted) {
            null -> {
                totalChaptersView?.setText("")
                findViewById<View>(R.id.total_chapters_space)?.setVisibility(View.INVISIBLE)
                findViewById<TextView>(R.id.total_chapters_num)?.setText("")
            }
            else -> {
                val completedText =
                    if (isBookCompleted) R.string.total_chapter_info_finished else R.string.total_chapter_info_ing
                totalChaptersView?.apply {
                    text =
                        resources.getString(completedText, readerClient.indexProvider.getCount())
                }
                findViewById<View>(R.id.total_chapters_space)?.setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.total_chapters_num)?.apply {
                    text = resources.getString(
                        R.string.total_chapter_info_num,
                        readerClient.indexProvider.getCount()
                    )
                }
            }
        }
    }

    /**
     * Adds topPadding to the current top padding, so the offset builds up: two calls with 10 add
     * 20.
     */
    override fun setTopPadding(topPadding: Int) {
        catalogTitleView?.let { view ->
            view.setPadding(
                view.paddingLeft, view.paddingTop + topPadding,
                view.paddingRight, view.paddingBottom
            )
        }
    }

    /**
     * Inflates the drawer header, wires its views and sort clicks, fills the cover and author now
     * or once book data arrives, and registers a CatalogPanel for it.
     */
    override fun createDrawerTitleView(drawerContent: LinearLayout): View {
        catalogTitleView =
            LayoutInflater.from(context).inflate(
                R.layout.component_drawer_title,
                drawerContent, false
            )

        bookNameView = catalogTitleView?.findViewById(R.id.book_name)
        totalChaptersView = catalogTitleView?.findViewById(R.id.total_chapters)
        sortTextView = catalogTitleView?.findViewById(R.id.chapter_sort)
        sortIconView = catalogTitleView?.findViewById(R.id.sort_icon)

        sortTextView.setOnClickListener(sortClickListener)
        sortIconView.setOnClickListener(sortClickListener)

        val bookCover = catalogTitleView?.findViewById<RoundedImageView>(R.id.book_cover)
        val bookData = readerClient.bookInfoProvider.bookData
        // When book data already has an icon URL, the cover and author are set at once; otherwise
        // a book-info listener waits for a NovelSimpleInfo.
        if (bookData is NovelSimpleInfo && !TextUtils.isEmpty(bookData.iconUrl)) {
            with(bookData) {
                if (!TextUtils.isEmpty(iconUrl)) {
                    bookCover!!.setRadius(DensityUtils.dp2px(context, 2.0f))

                    NovelDocker.getInstance()?.imageLoader?.loadImage(iconUrl, bookCover)
                }

                val bookAuthor = catalogTitleView?.findViewById<TextView>(R.id.book_author)
                bookAuthor!!.text = if (!TextUtils.isEmpty(authorName)) authorName else ""
            }
        } else {
            readerClient.bookInfoProvider.addListener(object : EventListener<BookData> {
                override fun onEvent(args: BookData) {
                    // The anonymous listener keeps a reference to itself so it can unregister
                    // after the cover has loaded.
                    val titleListener = this
                    // 考虑到异常加载情况
                    val currentActivity = activity
                    // Data arriving while the activity is finishing is ignored.
                    if (currentActivity != null && currentActivity.isFinishing) {
                        return
                    }

                    // Book data that is not a NovelSimpleInfo is skipped, and the listener stays
                    // registered.
                    val arg = (args as? NovelSimpleInfo) ?: return

                    with(arg) {
                        if (!TextUtils.isEmpty(iconUrl)) {
                            bookCover!!.setRadius(DensityUtils.dp2px(context, 2.0f))

                            NovelDocker.getInstance()?.imageLoader?.loadImage(
                                iconUrl,
                                bookCover
                            )

                            // Only an update that carries an icon removes the listener; updates
                            // without one still set the author and keep listening.
                            readerClient?.bookInfoProvider?.removeListener(titleListener)

                        }

                        val bookAuthor = catalogTitleView?.findViewById<TextView>(R.id.book_author)
                        bookAuthor!!.text = if (!TextUtils.isEmpty(authorName)) authorName else ""
                    }
                }


            })
        }

        // The panel is registered weakly for destroy and as the adapter's listener.
        val catalogPanel = CatalogPanel(
            activity, catalogTitleView as ViewGroup, catalogListView, readerClient
        )
        addViewListener(catalogPanel)
        indexAdapter?.setListener(catalogPanel)
        return catalogTitleView!!
    }

    /**
     * Empty when there is no frame controller or no current page.
     */
    fun getCurrentChapterId(): String {
        return readerClient.frameController?.currentPage?.chapterId ?: ""
    }

    /**
     * Synchronized teardown that sends the final reports first, while the client is still usable,
     * then disposes subscriptions, notifies listeners, releases the client and unregisters this
     * view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Synchronized
    fun destroy() {
        // Records the last read time before the data manager is cleared.
        NovelDataManager.setReadTime(getCurrentChapterId(), ReadTimeAction.SWITCH.value, true)
        NovelDataManager.clear()
        // On the cover, cover stay time is reported; otherwise the current chapter's stay_page is
        // sent.
        if (BookCoverUtils.instance.shouldShowCover(
                readerClient,
                readerClient.frameController.currentPage
            )
        ) {
            BookCoverUtils.instance.reportCoverStayTime(readerClient as NovelClient2)
        } else {
            reportStayPage(getCurrentChapterId())
        }
        reportStayNovelReader(getCurrentChapterId())
        // Summary stay_page with the accumulated foreground time and the load time.
        ReportSender.report(
            readerClient,
            "stay_page",
            JSONObject().put("stay_time", totalStayTime).put("load_time", loadTime)
        )

        indexAdapter?.release()

        dataLoadDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        chapterListDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        vipCheckDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        // Panels already collected are skipped through the null-safe call.
        viewListeners.map {
            it.get()?.onDestroy()
        }
        // The config is taken before release so its novelKey can be read afterwards to remove the
        // data source.
        val config = (readerClient as NovelClient2).clientConfig
        viewListeners.clear()
        readerListeners.forEach {
            it.onDestroy()
        }

        readerClient.release()

        val novelKey = config.novelKey
        NovelDataSource.removeDataSource(novelKey)
        // Stops further lifecycle callbacks to this view.
        lifecycleOwner.lifecycle.removeObserver(this)
        bottomAdHelper?.release()
        //取消注册状态机
        ReaderStateNotifier.unregister(this)
    }

    /**
     * Refreshes the client after a user change, folds the pause into pausedDuration, and restarts
     * the timers. Example: paused at 50_000 and resumed at 53_000 adds 3_000.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isBound) {
            val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
            if (business != null) {
                val newUserId = business.getUserId()
                // A different user id since bind or the last resume triggers refreshClient; the
                // new id is then stored.
                if (!TextUtils.equals(newUserId, userId)) {
                    Logger2.logDebug("NovelSdk.NovelReaderView", "reader uid change!")
                    (readerClient as NovelClient2).refreshClient()
                }
                userId = newUserId
            } else {
                Logger2.logInfo("NovelSdk.NovelReaderView", "Business service is null!!")
            }
        }
        val readerClient = readerClient as NovelClient2
        if (ReaderSettings.getMainConfig().isCustomSource()) {
            // With a custom source, the pause counts only if it happened after the chapter
            // started; otherwise pausedDuration is reset to 0.
            if (readerClient.clientConfig.pauseTime > 0 && readerClient.clientConfig.chapterStartTime < readerClient.clientConfig.pauseTime) {
                // 处于封面时，暂停时长不计入封面停留
                if (BookCoverUtils.instance.shouldShowCover(
                        readerClient,
                        readerClient.frameController.currentPage
                    )
                ) {
                    // On the cover, the pause is taken out of coverDuration. Example: a 3_000
                    // pause lowers coverDuration by 3_000 and raises pausedDuration by 3_000.
                    readerClient.clientConfig.coverDuration =
                        readerClient.clientConfig.coverDuration - (SystemClock.elapsedRealtime() - readerClient.clientConfig.pauseTime)
                }

                readerClient.clientConfig.run {
                    pausedDuration = pausedDuration + SystemClock.elapsedRealtime() - pauseTime

                    Logger2.logInfo(
                        "NovelSdk.NovelReaderView",
                        "[onResume-v] normal $pauseTime and $pausedDuration"
                    )
                }
            } else {
                Logger2.logInfo(
                    "NovelSdk.NovelReaderView",
                    "[onResume-v] invalid ${readerClient.clientConfig.pauseTime} and ${readerClient.clientConfig.pausedDuration}"
                )
                readerClient.clientConfig.pausedDuration = 0L
            }
        } else {
            // Without a custom source, any recorded pause counts and nothing is reset.
            if (readerClient.clientConfig.pauseTime > 0) {
                readerClient.clientConfig.run {
                    pausedDuration = pausedDuration + SystemClock.elapsedRealtime() - pauseTime

                    Logger2.logInfo(
                        "NovelSdk.NovelReaderView",
                        "[onResume] normal $pauseTime and $pausedDuration"
                    )
                }
            } else {
                Logger2.logInfo(
                    "NovelSdk.NovelReaderView",
                    "[onResume] invalid ${readerClient.clientConfig.pauseTime} and ${readerClient.clientConfig.pausedDuration}"
                )
            }
        }
        // Clearing pauseTime keeps a later resume without a pause from adding time again.
        readerClient.clientConfig.pauseTime = 0L
        readerClient.clientConfig.startTime = SystemClock.elapsedRealtime()
        readerClient.clientConfig.lastResumeTime = SystemClock.elapsedRealtime()

        readerListeners.forEach {
            it.onResume()
        }

        // Syncs the config's chapter id with the client's current chapter.
        readerClient.clientConfig.chapterId = readerClient.currentChapterId

        //注册状态机
        ReaderStateNotifier.register(this)
    }

    /**
     * Stamps the pause time and adds the interval since the last resume to totalStayTime. Example:
     * lastResumeTime 10_000 and a pause at 40_000 add 30_000.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val readerClient = readerClient as NovelClient2

        readerClient.clientConfig.pauseTime = SystemClock.elapsedRealtime()
        val currentTime = SystemClock.elapsedRealtime()
        totalStayTime += currentTime - readerClient.clientConfig.lastResumeTime
        // Moving lastResumeTime to now keeps destroy and a repeated pause from counting the same
        // interval twice.
        readerClient.clientConfig.lastResumeTime = currentTime

        readerListeners.forEach {
            it.onPause()
        }

        Logger2.logInfo(
            "NovelSdk.NovelReaderView",
            "[onPause] pause at  ${readerClient.clientConfig.pauseTime} "
        )
    }

    /**
     * Synchronized with destroy; the panel is held only weakly.
     */
    @Synchronized
    fun addViewListener(view: ReaderPanel) {
        viewListeners.add(WeakReference(view))
    }

    /**
     * After the base update, the theme index is posted as a ThemeChangeEvent and handed to the
     * custom view.
     */
    override fun updateThemeLayout() {
        super.updateThemeLayout()
        Logger2.logDebug("NovelSdk.NovelReaderView", "updateThemeLayout")
        val eventBus = readerClient.eventBus
        val themeIndex = readerClient.readerConfig.theme
        eventBus.post(ThemeChangeEvent(themeIndex))

        customReaderView?.onThemeChanged(readerClient.readerConfig.theme)
    }

    /**
     * Reading time equals now minus chapter start, minus paused time, minus cover time. Example:
     * 100_000 - 40_000 - 5_000 - 0 gives 55_000. Both deductions are then zeroed so the next
     * chapter starts clean.
     */
    private fun reportStayPage(chapterId: String) {
        val readerClient = readerClient as NovelClient2

        val currentTime = SystemClock.elapsedRealtime()
        val startTime = readerClient.clientConfig.chapterStartTime
        val duration =
            currentTime - startTime - readerClient.clientConfig.pausedDuration - readerClient.clientConfig.coverDuration
        readerClient.clientConfig.chapterEndTime = currentTime

        reportStayPageDetail(
            chapterId,
            duration,
            currentTime,
            startTime,
            readerClient.clientConfig.pausedDuration,
            readerClient.clientConfig.coverDuration
        )

        readerClient.clientConfig.pausedDuration = 0L
        readerClient.clientConfig.coverDuration = 0L
    }

    /**
     * Sends read_pct only when the cached chapter info says the chapter needs payment and is not
     * paid; a missing cache entry sends nothing.
     */
    private fun reportReadPct(chapterId: String) {
        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.pageParams
        val novelInfo = readerClient.novelInfo

        val chapterInfo = getStorageImpl(NovelChapterInfoStorage::class.java).getCache(chapterId)
        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
        if (null != chapterInfo && chapterInfo
                .needPay == NeedPlay.PAY.value && chapterInfo.purchaseStatus == PurchaseStatus.NOT_PAID.value
        ) {
            val reportInfo = JSONObject().put(
                "log_pb",
                reportBaseParams.optString("log_pb", "")
            )
                .put(
                    "parent_impr_id",
                    reportBaseParams.optString("parent_impr_id", "")
                )
                .put("novel_id", novelInfo?.bookId ?: "")
                .put("bookshelf_type", "novel")
                .put("item_readed_cnt", "")
                .put("is_novel", "1")
                .put("is_novel_reader", "1")
                .put("platform", "2")
                .put(
                    "parent_gid", reportBaseParams.optString(
                        "group_id", ""
                    )
                )
                .put(
                    "from_item_id", reportBaseParams.optString("from_item_id", "")
                )
                .put(
                    "enter_from",
                    if (firstChangeChapter)
                        reportBaseParams.optString("enter_from", "")
                    else
                        enterFrom
                )
                .put(
                    "parent_enterfrom", reportBaseParams.optString("parent_enterfrom", "")
                )
                .put("is_novel_reader", "1")
                .put("channel_id", reportBaseParams.optString("channel_id", ""))
                .put("store_channel", reportBaseParams.optString("store_channel", ""))
                .put("form", reportBaseParams.optString("form", ""))
                .put("item_id", chapterId)
                .put("group_id", chapterId)
                .put(
                    "is_incognito",
                    if (business != null && business.isIncognito()) 1 else 0
                )
                .put("percent", PageDrawHelper.percent())
                .put("genre", novelInfo?.genre ?: "")
                .put("category_name", reportBaseParams.optString("category_name"))
            // The percent comes from PageDrawHelper at the moment of sending.
            reportSender.report("read_pct", reportInfo)
        }
    }

    /**
     * Sends read_pct if it applies, adds the stay to the trackers, then builds stay_page; the
     * tracker totals read afterwards already include this stay.
     */
    private fun reportStayPageDetail(chapterId: String,
                                     stayTime: Long,
                                     currentTime: Long,
                                     startTime: Long,
                                     pauseDuration: Long,
                                     coverDuration: Long
    ) {
        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.initPara
        val novelInfo = readerClient.novelInfo

        reportReadPct(chapterId)

        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?

        //更新阅读时长
        readTimeTracker?.addSectionReading(chapterId, stayTime)
        readTimeTracker?.addNovelReading(novelInfo?.bookId, stayTime)
        StayTimeRecorder.getInstance().addStayTime(stayTime)

        val reportInfo = JSONObject().put("stay_time", stayTime)
                .put(
                    "is_ad_book",
                    if (TextUtils.isEmpty(novelInfo?.mIsAdBook)) "0" else novelInfo?.mIsAdBook
                )
                .put(
                        "log_pb", reportBaseParams.optString("log_pb", "")
                )
                .put(
                        "parent_impr_id", reportBaseParams.optString("parent_impr_id", "")
                )
                .put("novel_id", novelInfo?.bookId ?: "")
                .put("bookshelf_type", "novel")
                .put("item_readed_cnt", "")
                .put("is_novel", "1")
                .put("is_novel_reader", "1")
                .put("platform", "2")
                .put("_current_time", currentTime)
                .put("_start_time", startTime)
                .put("_pause_duration", pauseDuration)
                .put("_cover_duration", coverDuration)
                .put(
                        "parent_gid", reportBaseParams.optString(
                        "group_id", ""
                )
        )
                .put(
                        "from_item_id", reportBaseParams.optString("from_item_id", "")
                )
                .put(
                        "enter_from",
                        if (firstChangeChapter || TextUtils.isEmpty(enterFrom))
                            readerClient.clientConfig.enterParams.optString("enter_from", "")
                        else
                            enterFrom
                )
                .put(
                        "parent_enterfrom", reportBaseParams.optString("parent_enterfrom", "")
                )
                .put("is_novel_reader", "1")
                .put("channel_id", reportBaseParams.optString("channel_id", ""))
                .put("store_channel", reportBaseParams.optString("store_channel", ""))
                .put("form", reportBaseParams.optString("form", ""))
                .put("item_id", chapterId)
                .put("genre", novelInfo?.genre ?: "")
                .put(
                    "is_incognito",
                    if (business != null && business.isIncognito()) 1 else 0
                )
                .put(
                    "category_name", reportBaseParams.optString("category_name")
                )
                .put(
                    "reading_times_section",
                    readTimeTracker?.getSectionTimes(chapterId)
                )
                .put(
                    "reading_long_section",
                    readTimeTracker?.getSectionLongTime(chapterId)
                )
                .put(
                    "reading_times_novel",
                    readTimeTracker?.getNovelTimes(novelInfo?.bookId ?: "")
                )
                .put(
                    "reading_long_novel",
                    readTimeTracker?.getNovelLongTime(novelInfo?.bookId ?: "")
                ).put(
                    "user_is_login",
                    NovelDocker.getInstance().commonConfig?.isUserLogin()
                )
                .put("package", business?.getExtraInfo())
        // task_type is the third dot-separated part of parent_enterfrom. Example: "a.b.c" gives
        // "c" and "a.b" gives "".
        if (isLiteApp) {
            val parentEnterFrom = reportBaseParams.optString("parent_enterfrom", "")
            val fromList = parentEnterFrom.split(".")
            reportInfo.put(
                "task_type",
                if (fromList.size >= 3) fromList[2] else ""
            )
        }
        // In group mode, before the first chapter change, group_id takes the initial group_id
        // parameter, falling back to the chapter id.
        reportInfo.put(
            "group_id", if (readerClient.isGroupMode() && firstChangeChapter) reportBaseParams.optString("group_id", chapterId) else chapterId
        )
        reportSender.report("stay_page", reportInfo)
    }

    /**
     * Sends go_detail for a chapter. enter_from comes from the entry parameters until the first
     * change, then from parentEnterFrom, and item_readed_cnt is the distinct-chapter count.
     */
    private fun reportGoDetail(chapterId: String) {
        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.initPara
        val novelInfo = readerClient.novelInfo

        val reportInfo = JSONObject().put("is_novel", "1")
                .put(
                        "is_ad_book",
                        if (TextUtils.isEmpty(novelInfo?.mIsAdBook)) "0" else novelInfo?.mIsAdBook
                )
                .put("bookshelf_type", "novel")
                .put("parent_gid", reportBaseParams.optString("group_id"))
                .put("platform", "2")
                .put("log_pb", reportBaseParams.optString("log_pb", ""))
                .put("parent_impr_id", reportBaseParams.optString("parent_impr_id", ""))
        // page_type falls back to the turn mode as text, or empty when the reader config is null.
        val pageTurnMode = readerClient.readerConfig?.pageTurnMode?.toString() ?: ""
        reportInfo.put("page_type", reportBaseParams.optString("page_type", pageTurnMode))
                .put("from_item_id", reportBaseParams.optString("from_item_id", ""))
                .put(
                        "enter_from",
                        if (firstChangeChapter)
                            readerClient.clientConfig.enterParams.optString("enter_from", "")
                        else
                            parentEnterFrom
                )
                .put("parent_enterfrom", reportBaseParams.optString("parent_enterfrom", ""))
                .put("is_novel_reader", "1")
                .put("is_novel", "1")
                .put("novel_id", novelInfo?.bookId ?: "")
                .put("channel_id", reportBaseParams.optString("channel_id", ""))
                .put("store_channel", reportBaseParams.optString("store_channel", ""))
                .put("form", reportBaseParams.optString("form", ""))
                .put("item_id", chapterId)
                .put("genre", if (novelInfo == null) "" else novelInfo.genre)
                .put("category_name", reportBaseParams.optString("category_name"))
                .put("item_readed_cnt", readCount.toString())
        if (isLiteApp) {
            val parentEnterFrom = reportBaseParams.optString("parent_enterfrom", "")
            val fromList = parentEnterFrom.split(".")
            reportInfo.put(
                "task_type",
                if (fromList.size >= 3) fromList[2] else ""
            )
        }
        reportInfo.put(
            "group_id", if (readerClient.isGroupMode() && firstChangeChapter) reportBaseParams.optString("group_id", chapterId) else chapterId
        )
        reportSender.report("go_detail", reportInfo)
        // Any go_detail ends the first-change state.
        if (firstChangeChapter) {
            firstChangeChapter = false
        }
    }

    /**
     * Size of the distinct chapter history.
     */
    private val readCount: Int
        get() {
            return chapterHistory.size
        }

    /**
     * 进入小说阅读事件
     */
    private fun reportGoNovelReader() {
        // Sends novel_sdk_reader_source with 1 for horizontal and 2 otherwise, then
        // go_novel_reader for the client's current chapter.
        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.pageParams
        val novelInfo = readerClient.novelInfo

        val mode = if (readerClient.isHorizontal()) 1 else 2
        EventReporter2.instance.sendEventFor(
            readerClient,
            "novel_sdk_reader_source",
            JSONObject().put("source", mode),
            JSONObject()
        )
        // This local parent_enterfrom from the page parameters shadows the companion property
        // within this method.
        val parentEnterFrom = reportBaseParams.optString("parent_enterfrom", "")
        val reportInfo = JSONObject().put("is_novel", "1")
                .put(
                        "is_ad_book",
                        if (TextUtils.isEmpty(novelInfo?.mIsAdBook)) "0" else novelInfo?.mIsAdBook
                )
                .put("bookshelf_type", "novel")
                .put(
                        "parent_gid", readerClient.clientConfig.initPara.optString("group_id")
                )
                .put("novel_id", novelInfo?.bookId ?: "")
                .put(
                        "from_item_id", reportBaseParams.optString("from_item_id", "")
                )
                .put(
                        "enter_from",
                        readerClient.clientConfig.enterParams.optString("enter_from", "")
                )
                .put(
                        "parent_enterfrom",
                        parentEnterFrom
                )
                .put("is_novel_reader", "1")
                .put("authority", reportBaseParams.optString("authority", ""))
                .put("channel_id", reportBaseParams.optString("channel_id", ""))
                .put("store_channel", reportBaseParams.optString("store_channel", ""))
                .put("form", reportBaseParams.optString("form", ""))
                .put("item_id", readerClient.currentChapterId)
                .put("group_id", readerClient.currentChapterId)
                .put("platform", "2")
                .put(
                        "log_pb", readerClient.clientConfig.initPara.optString("log_pb")
                )
                .put("genre", if (novelInfo == null) "" else novelInfo.genre)
                .put("category_name", readerClient.clientConfig.initPara.optString("category_name"))
        // Same third-segment task_type rule as the other reports.
        if (isLiteApp) {
            val fromList = parentEnterFrom.split(".")
            reportInfo.put(
                    "task_type",
                    if (fromList.size >= 3) fromList[2] else ""
            )
        }
        reportSender.report("go_novel_reader", reportInfo)
    }

    /**
     * Stay time is measured from the client's openTime to now, without subtracting pauses.
     */
    fun reportStayNovelReader(readerEndedId: String) {
        val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
        val appName = business?.getAppName()

        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.pageParams
        val startTime = readerClient.openTime
        val novelInfo = readerClient.novelInfo
        val duration = SystemClock.elapsedRealtime() - startTime
        val reportInfo = JSONObject().put("stay_time", duration).put("item_readed_cnt", "")
                .put("is_novel", "1")
                .put(
                        "parent_gid",
                        readerClient.clientConfig.initPara.optString("group_id", "")
                )
                .put(
                        "from_item_id", reportBaseParams.optString("from_item_id", "")
                )
                .put(
                        "enter_from", readerClient.clientConfig.enterParams.optString("enter_from", "")
                )
                .put(
                        "parent_enterfrom", reportBaseParams.optString("parent_enterfrom", "")
                )
                .put("is_novel_reader", "1")
                .put("channel_id", reportBaseParams.optString("channel_id", ""))
                .put("store_channel", reportBaseParams.optString("store_channel", ""))
                .put("form", reportBaseParams.optString("form", ""))
                .put("item_id", readerEndedId)
                .put("app_name", appName)
                .put("group_id", readerEndedId)
                .put("is_ad_book", if(TextUtils.isEmpty(novelInfo?.mIsAdBook)) "0" else novelInfo?.mIsAdBook)
                .put("genre", novelInfo?.genre ?: "")
                .put("log_pb", readerClient.clientConfig.initPara.optString("log_pb"))
                .put("category_name", readerClient.clientConfig.initPara.optString("category_name"))

        reportSender.report("stay_novel_reader", reportInfo)
    }

    /**
     * 点击目录事件
     */
    fun reportClickNovelMenu() {
        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.pageParams
        val novelInfo = readerClient.novelInfo

        val currentChapterId = readerClient.currentChapterId
        val reportInfo = JSONObject().put("log_pb", reportBaseParams.optString("log_pb", ""))
                .put("is_novel", "1")
                .put("novel_id", novelInfo?.bookId)
                .put("item_id", currentChapterId)
                .put("group_id", currentChapterId)
                .put(
                    "parent_enterfrom", reportBaseParams.optString("parent_enterfrom", "")
                )
                .put("is_novel_reader", "1")
                .put("novel_id", novelInfo?.bookId ?: "")
                .put("category_name", reportBaseParams.optString("category_name", "novel_channel"))
        reportSender.report("click_novel_menu", reportInfo)
    }

    /**
     * 连续阅读十章事件
     */
    private fun reportClickNextTenGroup() {
        hasReportedTenGroup = true

        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.initPara
        val novelInfo = readerClient.novelInfo

        val currentChapterId = readerClient.currentChapterId
        val reportInfo = JSONObject().put("log_pb", reportBaseParams.optString("log_pb"))
                .put("enter_from", reportBaseParams.optString("enter_from", ""))
                .put("item_id", currentChapterId)
                .put("group_id", reportBaseParams.optString("group_id"))
                .put("is_novel", "1")
                .put("item_id", currentChapterId)
                .put("group_id", reportBaseParams.optString("group_id"))
                .put(
                    "parent_enterfrom", reportBaseParams.optString("parent_enterfrom", "")
                )
                .put("is_novel_reader", "1")
                .put("novel_id", novelInfo?.bookId ?: "")
                .put(
                    "category_name", reportBaseParams.optString("category_name")
                )

        reportSender.report("click_next_ten_group", reportInfo)
    }

    /**
     * 连续阅读二十章事件
     */
    private fun reportClickNextTwentyGroup() {
        // Also marks the ten-chapter milestone as reported, so it cannot follow this one.
        hasReportedTwentyGroup = true
        hasReportedTenGroup = true

        val readerClient = readerClient as NovelClient2

        val reportSender = readerClient.getComponent(ReportSender::class.java)
        val reportBaseParams = readerClient.clientConfig.initPara
        val novelInfo = readerClient.novelInfo

        val currentChapterId = readerClient.currentChapterId
        val reportInfo = JSONObject().put("log_pb", reportBaseParams.optString("log_pb"))
                .put("enter_from", reportBaseParams.optString("enter_from", ""))
                .put("item_id", currentChapterId)
                .put("group_id", reportBaseParams.optString("group_id"))
                .put("is_novel", "1")
                .put("item_id", currentChapterId)
                .put("group_id", reportBaseParams.optString("group_id"))
                .put(
                    "parent_enterfrom", reportBaseParams.optString("parent_enterfrom", "")
                )
                .put("is_novel_reader", "1")
                .put("novel_id", novelInfo?.bookId ?: "")
                .put("category_name", reportBaseParams.optString("category_name"))

        reportSender.report("click_next_twenty_group", reportInfo)
    }

    /**
     * 触发跳转章节事件
     */
    private fun markGroupSwitch() {
        // The flag is set even when the channel guide is disabled, so the check happens once.
        hasReportedGroupSwitch = true

        if (ReaderSettings.getChannelGuideConfig().isEnabled()) {
            val business = ServiceRegistry.getService("BUSINESS") as BusinessService?
            business?.onInit(activity)
        }
    }

    /**
     * Reloads the catalog into the shared dataLoadDisposable; on success it checks VIP status and
     * hides the catalog loading either way; on failure it tells the host the refresh failed. It
     * also re-requests VIP info.
     */
    fun updateVipStatus() {
        dataLoadDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        dataLoadDisposable = readerClient.indexProvider.getCatalog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    (activity as? NovelReaderActivity)?.onLoadSuccess()
                    vipCheckDisposable = VipRepository.getInstance().checkVip().subscribe(object : Consumer<Boolean> {
                        override fun accept(isVip: Boolean) {
                            Logger2.logWarning("NovelSdk.NovelReaderView", "this is vip user=${isVip}")
                            hideCatalogLoading()
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                            hideCatalogLoading()
                        }
                    })
                },
                {
                    (activity as? NovelReaderActivity)?.onRefreshFailed()
                }
            )

        // 获取 vip 状态
        RequestVipInfo().asyncRun(0, object : Observer3<VipInfo> {
            override fun onSubscribe(disposable: Disposable) {

            }

            override fun onError(throwable: Throwable) {
                Logger2.logDebug("NovelSdk.NovelReaderView", "onError:$throwable")
            }

            // As in requestData, the response replaces the user manager's VIP info.
            override fun onSuccess(vipInfo: VipInfo) {
                Logger2.logDebug("NovelSdk.NovelReaderView", "request vip info onSuccess")
                ReaderViewHelper.getComponent(readerClient, UserManager::class.java)
                    .updateVipInfo(vipInfo)
            }

        })
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Reuses requestData; because loadReported is already set, no load reports are sent again.
        requestData()
    }

    /**
     * 刷新分页
     */
    fun refreshPager() {
        // Refreshes the frame pager.
        framePager.refresh()
    }

    /**
     * Removes the pop windows without a layout request and hides the container.
     */
    fun clearPopWindow() {
        popWindowContainer?.removeAllViewsInLayout()
        popWindowContainer?.visibility = View.GONE
    }

    /**
     * Forwarded only to a NovelReaderActivity host.
     */
    fun setActivityStatusBar(isFull: Boolean) {
        if (activity is NovelReaderActivity) {
            (activity as NovelReaderActivity).setFullScreen(isFull)
        }
    }


    /**
     * Returns runOnFinish's result; the activity finishes only when the client runs the runnable.
     */
    fun finishReaderActivity(): Boolean {
        val readerClient = this.readerClient as NovelClient2
        return readerClient.runOnFinish(Runnable {
            activity?.finish()
        })
    }

    /** The spinner shown while AdManager fetches an ad (its 15 s timeout window). */
    private val adLoadingView by lazy {
        // Created on first access and added to this view, centred, at wrap-content size.
        android.widget.ProgressBar(context).also { addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)) }
    }

    /**
     * The first call creates the spinner even when it hides it.
     */
    fun showAdLoading(show: Boolean) {
        adLoadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Null both when no custom view exists and when it is disabled.
     */
    fun getReaderCustomView(): NovelReaderCustomView? {
        val view = customReaderView
        if (view != null && !view.isEnabled()) {
            return null
        }
        return customReaderView
    }

    /**
     * Exposes the base class's frame pager.
     */
    fun getFramePager(): FramePager {
        return framePager
    }
}
