/*
 * Hosts the novel reader. onCreate goes on only when the launcher is initialized and the docker
 * installed, and the intent carries a NOVEL_ID and CHAPTER_ID. It then wires the reader view,
 * cover overlay, shelf tip and tips panel, and binds the book; any other launch is reported and
 * the activity finishes. onLoadSuccess, onLoadFailed, onDrawerClosed and setScrollMode switch the
 * error page, first-read guides and full screen. Guide state is shared with the two guide click
 * listeners through businessConfig flags and guideShown. An expose event is sent during setup and
 * an exit event, timed from exposeTime, is sent in onDestroy, where listeners, the receiver and
 * helpers are released.
 */
package com.bytedance.novel.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.BookCoverUtils
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.reader.page.view.BookCoverLine
import com.bytedance.novel.proguard.ConfigStore
import com.bytedance.novel.proguard.DensityUtils
import com.bytedance.novel.proguard.DeviceUtil2
import com.bytedance.novel.proguard.EventReporter2
import com.bytedance.novel.proguard.HostCallbacks
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.MemoryLeakMonitor
import com.bytedance.novel.proguard.NovelClient2
import com.bytedance.novel.proguard.NovelClientUrl
import com.bytedance.novel.proguard.PageView
import com.bytedance.novel.proguard.PurchaseView
import com.bytedance.novel.proguard.ReaderActivityHolder
import com.bytedance.novel.proguard.ReaderApplication
import com.bytedance.novel.proguard.ReaderPager
import com.bytedance.novel.proguard.ReaderResumeHandler
import com.bytedance.novel.proguard.ReadyCallback
import com.bytedance.novel.proguard.ServiceRegistry
import com.bytedance.novel.proguard.ShelfTipScheduler
import com.bytedance.novel.proguard.ShelfTipView
import com.bytedance.novel.proguard.ToastHelper
import com.bytedance.novel.reader.view.NovelReaderView

import app.dialog.NetworkHelper
import app.dialog.NovelDocker
import app.dialog.NovelPageLauncher
import app.dialog.ModuleLoader
import app.dialog.ReaderSettings
import app.dialog.TipsPanel
import app.dialog.ViewProvider
import app.dialog.ViewContainer

import org.json.JSONObject

/**
 * Implements LeakCallback so onLeak can report a leak as a toast, and ViewProvider by handing out
 * one lazily made placeholder view.
 */
open class NovelReaderActivity : AppCompatActivity(), MemoryLeakMonitor.LeakCallback, ViewProvider {

    companion object

    /**
     * Holds the image loader's progress view; showProgress toggles it and onDestroy hides it.
     */
    private var progressContainer: FrameLayout? = null
    /**
     * Kept as a field so onDestroy can remove the same listener instance from the pager.
     */
    private var mPagerListener: ReaderPager.PageListener? = null
    /**
     * Supplied through setPageScrollListener and fired when the pager reports flip state 1 while
     * the cover applies to the client.
     */
    private var mPageScrollListener: ReadyCallback? = null
    /**
     * Assigned only when onCreate finds both a novel id and a chapter id; onDestroy and the expose
     * and exit reporters test isInitialized before using it.
     */
    private lateinit var readerView: NovelReaderView
    /**
     * Owns the overlay layer that guides and the shelf tip are added to; internal so the guide
     * click listeners can remove their own views.
     */
    internal lateinit var coverViewManager: CoverViewManager
    private lateinit var coverView: ViewGroup

    /**
     * Keyed store built from the BUSINESS service; it stays null when that service isn't
     * available, and then no guide is shown and no flag is written.
     */
    internal var businessConfig: ConfigStore? = null
    /**
     * True while the d guide overlay is up; it blocks a second d guide, and if it is still true at
     * destroy the guide is recorded as seen.
     */
    internal var guideShown: Boolean = false


    /**
     * Launch URL kept for reportReaderExit, which reads the same query parameters as the expose
     * event.
     */
    private var sourceUrl: String? = null

    private var sourceReady: Boolean = false
    /**
     * Makes sure the notch offset is added to the error page's back button only once, not on every
     * showErrorPage call.
     */
    private var errorPageInit: Boolean = false

    private var shelfTipView: ShelfTipView? = null
    private var shelfTipScheduler: ShelfTipScheduler? = null
    /**
     * onFrame returns at once while this is null, so frame timing is only measured when an overlay
     * view is set.
     */
    private var fpsTextView: TextView? = null

    /**
     * elapsedRealtime stamped when the expose event is sent; the exit event's duration is measured
     * from it.
     */
    private var exposeTime = 0L

    /**
     * Last lifecycle stage reached, written in onCreate, onResume, onPause and onDestroy.
     */
    private var lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_ANY

    /**
     * Built on first use by the host factory; finish closes it only when the main config asks for
     * release.
     */
    private val containerProvider: ViewContainer<out ViewGroup> by lazy {
        HostCallbacks.activityViewFactory(this)
    }

    /**
     * One plain view created on first request and returned as this activity's ViewProvider view.
     */
    private val placeholderProvider: View by lazy { View(this) }

    override fun getView(): View = getPlaceholderView()

    /**
     * Registered with the local broadcast manager in onCreate and unregistered in onDestroy; a
     * novel.retry broadcast re-checks VIP status through reloadReader.
     */
    private var retryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "novel.retry" == intent.action) {
                reloadReader()
            }
        }
    }

    /**
     * -1 means no frame seen yet; onFrame compares gaps only once lastFrameTime is positive.
     */
    private var lastFrameTime = -1L
    private var frameDuration = -1L


    /**
     * onFrame posts this again on each frame while the activity isn't finishing; onDestroy removes
     * it.
     */
    private var frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            onFrame(frameTimeNanos)
        }
    }

    /**
     * Stops and resets the shared reading-duration timer on every finish, including the early
     * finishes from onCreate.
     */
    override fun finish() {
        super.finish()
        ReadingDurationTimer.INSTANCE.endRecord()
        ReadingDurationTimer.INSTANCE.reset()
        // Errors from the config or from closing the container are only logged, so they can't
        // break finishing.
        try {
            if (ReaderSettings.getMainConfig().shouldReleaseContainer()) {
                getContainerView().close()
            }
        } catch (e: Throwable) {
            Logger2.instance.info("NovelReaderActivity", "[finish] ${e.message}")
        }
    }

    /**
     * Runs only when the launcher isn't initialized or the docker isn't installed; sends a monitor
     * event with both check results and the launch URL, and logs any error instead of throwing.
     */
    private fun reportNoInit() {
        try {
            if (!NovelPageLauncher.INSTANCE.isInitialized() || !NovelDocker.isInstalled()) {
                val intent = intent
                val dataService = NovelDocker.getInstance()?.dataService
                val url = intent?.getStringExtra("NOVEL_URL")
                // The data service is given this activity before monitoring, because this path
                // runs when the normal SDK setup checks failed.
                dataService?.init(this)
                dataService?.monitor(
                    "novel_sdk_reader_empty_para", JSONObject()
                        .put("docker", NovelDocker.isInstalled())
                        .put("sdkinit", NovelPageLauncher.INSTANCE.isInitialized())
                        .put("url", url), JSONObject()
                )
            }
        } catch (e: Throwable) {
            Log.e("NovelReaderActivity", "[reportNoInit] ${e.message}")
        }
    }

    override fun onResume() {
        Logger2.instance.info("NovelReaderActivity", "[onResume]")
        super.onResume()
        lifecycleEvent = Lifecycle.Event.ON_RESUME
        if (NovelDocker.isInstalled()) {
            NovelDocker.getInstance().storage.onActivityResumed(this)
        }
        // If no default data source is set, one bound to this activity is installed, and the
        // default client is taken from the reader view when none is set.
        if (NovelDataSource.getDefaultSource() == null) {
            NovelDataSource.setDefaultSource(DefaultDataSource(this))
            if (readerView != null && NovelDataSource.getDefaultDataSourceClinet() == null) {
                NovelDataSource.setDefaultDataSourceClinet(readerView.readerClient as NovelClient2)
            }
        }
        // Registers this as the current reader activity; onPause detaches it again.
        ReaderActivityHolder.INSTANCE.attach(this)
        ReaderResumeHandler.instance.onResume()
    }

    /**
     * Reverses onResume: storage is told of the pause and the holder is detached before super
     * runs.
     */
    override fun onPause() {
        Logger2.instance.info("NovelReaderActivity", "[onPause]")
        lifecycleEvent = Lifecycle.Event.ON_PAUSE
        if (NovelDocker.isInstalled()) {
            NovelDocker.getInstance().storage.onActivityPaused(this)
        }
        ReaderActivityHolder.INSTANCE.detach(this)
        super.onPause()
    }

    /**
     * Matches BRAND or MANUFACTURER case-insensitively, so a device that reports the name in only
     * one field still matches.
     */
    private fun isSamsungDevice(): Boolean {
        return "samsung".equals(Build.BRAND, ignoreCase = true) || "samsung".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    private fun isOppoDevice(): Boolean {
        return "oppo".equals(Build.BRAND, ignoreCase = true) || "oppo".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.instance.info("NovelReaderActivity", "[onCreate]")
        // The no-title feature has to be requested before any content is set on the window, so
        // this comes before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        lifecycleEvent = Lifecycle.Event.ON_CREATE
        // Both SDK checks gate all setup; if either fails, reportNoInit records which one and the
        // activity finishes with nothing wired.
        if (NovelPageLauncher.INSTANCE.isInitialized() && NovelDocker.isInstalled()) {
            NovelDocker.getInstance().storage.onActivityCreated(this)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                actionBar?.hide()
            }
            // Each creation installs a new default data source bound to this activity.
            NovelDataSource.setDefaultSource(DefaultDataSource(this))
            setFullscreen(false)
            sourceReady = false
            setContentView(R.layout.page_novel_reader)

            // On API 28 and later, for the two brands checked above, the layout is allowed into
            // the short-edge display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (isSamsungDevice() || isOppoDevice())) {
                val lp = window.attributes
                if (lp != null) {
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                // The attributes are assigned back so the window applies the cutout mode.
                window.attributes = lp
            }

            val novelId = intent.getStringExtra("NOVEL_ID")
            val chapterId = intent.getStringExtra("CHAPTER_ID")
            val novelUrl = intent.getStringExtra("NOVEL_URL")
            // Both ids must be non-empty; otherwise the launch is logged, reported as
            // novel_sdk_reader_empty_para with the URL, and finished.
            if (!novelId.isNullOrEmpty() && !chapterId.isNullOrEmpty()) {
                readerView = findViewById(R.id.novel_reader_container)
                readerView.setPopWindowContainer(findViewById(R.id.novel_top_container))
                readerView.attachLifecycle(this)
                readerView.setCustomReaderView(findViewById(R.id.novel_custom_container))

                coverView = findViewById(R.id.native_novel_cover_view)
                coverViewManager = CoverViewManager(this, findViewById(R.id.native_novel_cover_view))
                val filter = IntentFilter()
                filter.addAction("reader_lib_theme_changed")
                // The config must exist before openBook receives it, and the shelf tip needs
                // readerView and coverViewManager already set.
                initBusinessConfig()
                setupViews()
                initShelfTip()
                readerView.bindNovel(
                    novelId = novelId,
                    chapterId = chapterId,
                    url = novelUrl ?: "",
                    configStore = businessConfig
                )
                // A missing URL becomes an empty string, both for binding and for the module
                // client URL.
                val clientUrl = NovelClientUrl(readerView.readerClient as NovelClient2, novelUrl ?: "")
                // A failure while creating modules is logged and doesn't stop the reader from
                // opening.
                try {
                    ModuleLoader.createModules(clientUrl)
                } catch (e: Throwable) {
                    Logger2.instance.info("NovelReaderActivity", e.message.toString())
                }
                readerView.addViewListener(
                    TipsPanel(
                        this,
                        readerView.readerClient,
                        coverView,
                        readerView,
                    )
                )
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                        retryReceiver,
                        IntentFilter("novel.retry")
                    )

                // Sent after readerView is assigned, so the event goes through the reader client
                // and can carry turn_mode.
                reportReaderExpose(novelUrl)
                sourceUrl = novelUrl
                progressContainer = findViewById(R.id.novel_reader_progress_container)
                // The image loader supplies the progress indicator view.
                progressContainer?.addView(NovelDocker.getInstance()?.imageLoader?.createView(this))
                mPagerListener = object : ReaderPager.PageListener {
                    override fun onPageSelected(pageView: PageView, pageIndex: Int) {

                    }

                    // Flip state 1 is forwarded as a page scroll only while the cover applies to
                    // this reader client.
                    override fun onPageStateChanged(pageFlipState: Int) {
                        if (BookCoverUtils.instance
                                .shouldShowCoverForClient(readerView.readerClient)
                        ) {
                            if (1 == pageFlipState) {
                                mPageScrollListener?.onPageScroll()
                            }
                        }
                    }
                }
                readerView.pager.addPageListener(mPagerListener)

            } else {
                // Missing ids: logged, reported with the URL, then finished.
                Logger2.instance.info("NovelReaderActivity", "Empty para url=$novelUrl")
                EventReporter2.instance.sendCodeEvent(
                    "novel_sdk_reader_empty_para", 0, JSONObject()
                        .put("url", novelUrl)
                )
                finish()
            }
        } else {
            reportNoInit()
            Logger2.instance.info("NovelReaderActivity", "[onCreate] no para")
            finish()
        }
    }

     /**
      * Builds the keyed config store from the BUSINESS service's app id and app key; if the
      * service is absent, businessConfig is left null.
      */
     fun initBusinessConfig() {
        val businessService =
            ServiceRegistry.create<BusinessService>("BUSINESS")
        if (businessService != null) {
            val appId = businessService.getSdkAppId()
            val appKey = businessService.getSdkAppKey()
            businessConfig = businessService.createKeyedStore(this, appId, appKey)
        }
    }

     /**
      * Chooses a guide by readerConfig.fontColor: 4 selects the v guide, 3 the d guide, and any
      * other value shows none. Each guide needs businessConfig present, its seen flag false and
      * the drawer closed; the d guide also needs guideShown false. For example, fontColor 3 with
      * the flag unset, the drawer closed and guideShown false adds the d guide, sets guideShown
      * and returns true.
      */
     fun showUserGuideIfNeeded(): Boolean {
        var isShowGuide = false
        var isV = readerView.readerClient.readerConfig.fontColor == 4;
        if (isV) {
            // The v guide has no guideShown guard, so only the stored flag, written by
            // VGuideClickListener, keeps it from being added again.
            if (businessConfig != null && businessConfig?.getBoolean("key.open_reader_v_flag", false) == false
                &&  !readerView.isDrawerOpen()
            ) {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                val guideView = View.inflate(this, R.layout.component_novel_new_user_guide_vec, null)
                coverViewManager.addView(guideView, params)
                guideView.findViewById<LinearLayout>(R.id.new_user_guide_v_container).setOnClickListener(
                    VGuideClickListener(guideView, this)
                )
                isShowGuide = true
            }
        } else {
            var isSupport = readerView.readerClient?.readerConfig?.fontColor == 3;
            if (businessConfig != null && businessConfig?.getBoolean("key.open_reader_d_flag", false) == false
                && isSupport && !guideShown &&  !readerView.isDrawerOpen()) {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                val guideView = View.inflate(this, R.layout.component_novel_new_user_guide, null)
                // guideShown keeps further calls from adding another d guide until
                // DGuideClickListener clears it.
                guideShown = true
                coverViewManager.addView(guideView, params)
                guideView.findViewById<LinearLayout>(R.id.new_user_guide_container).setOnClickListener(
                    DGuideClickListener(guideView, this)
                )
                isShowGuide = true
            }
        }
        return isShowGuide
    }

    /**
     * Reached through onRefreshFailed; it only logs.
     */
    fun onReloadError() {
        Logger2.instance.info("NovelReaderActivity", "Reload error")
    }

    /**
     * On notched devices the back button is moved below the status bar once, guarded by
     * errorPageInit. Then the page and button are shown; tapping the button finishes the activity,
     * and tapping elsewhere on the page refreshes the data through resumeReader.
     */
    fun showErrorPage() {
        if (DeviceUtil2.hasNotch(this) && !errorPageInit) {
            val statusBarHeight = DeviceUtil2.getStatusBarHeight(this, false)
            val errorPage = findViewById<RelativeLayout>(R.id.error_page)
            val imageView = errorPage.findViewById<ImageView>(R.id.error_back_button)
            val lp = imageView.layoutParams
            if (lp is RelativeLayout.LayoutParams) {
                // For example, a top margin of 20 plus a status bar height of 72 gives 92.
                lp.topMargin = (lp.topMargin + statusBarHeight).toInt()
            }
            imageView.layoutParams = lp
            imageView.requestLayout()
            errorPageInit = true
        }
        findViewById<RelativeLayout>(R.id.error_page).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_page)
                .findViewById<ImageView>(R.id.error_back_button)
                .visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_page)
                .findViewById<ImageView>(R.id.error_back_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
        findViewById<RelativeLayout>(R.id.error_page)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        resumeReader()
                    }
                })
    }

    /**
     * The lookup is null-tolerant: nothing happens if the layout has no error page.
     */
    fun hideErrorPage() {
        val page = findViewById<RelativeLayout>(R.id.error_page)
        page?.visibility = View.GONE
    }

    /**
     * Handles novel.retry by re-checking VIP status; it doesn't reload page content.
     */
    private fun reloadReader() {
        readerView.updateVipStatus()

    }

    /**
     * Tap handler for the error page: asks the reader view to refresh its data.
     */
    private fun resumeReader() {
        readerView.refreshData()
    }

    /**
     * The guide is skipped while the reader menu is showing, once the activity is destroyed or
     * finishing, or while the book cover applies; only then does showUserGuideIfNeeded run. Open
     * so subclasses can change when guides appear.
     */
    open fun checkUserGuide() {
        if (readerView.isReaderMenuShowing()) {
            return
        }
        // isDestroyed exists only from API 17, so on older versions both lifecycle checks are
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed || isFinishing) {
                return
            }
        }
        if (BookCoverUtils.instance.shouldShowCoverForClient(readerView.readerClient)) {
            return
        }
        if (showUserGuideIfNeeded()) {
            return
        }
    }

    /**
     * Creates the shelf tip view and starts its scheduler against the reader client, only on the
     * first call. It needs readerView and coverViewManager already assigned, which is why onCreate
     * calls it after them.
     */
    private fun initShelfTip() {
        if (shelfTipView == null) {
            shelfTipView = ShelfTipView(this, readerView.readerClient, coverViewManager)
            shelfTipScheduler = ShelfTipScheduler(shelfTipView!!).also { it.start(readerView.readerClient) }
        }
    }

    /**
     * Each time focus returns, the system bars are applied again with the flag
     * readerConfig.pageWidth != 5, the same call setScrollMode makes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Logger2.instance.debug("NovelReaderActivity", "onWindowFocusChanged $hasFocus")
        if (hasFocus) {
            window.also {
                DensityUtils.updateSystemBars(
                    it,
                    readerView.readerClient.readerConfig.pageWidth != 5
                )
            }
        }
    }


    private fun setupViews() {
    }

    /**
     * Teardown runs under the same SDK checks as onCreate, because without them nothing was set
     * up.
     */
    override fun onDestroy() {
        Logger2.instance.info("NovelReaderActivity", "[onDestroy]")
        super.onDestroy()
        lifecycleEvent = Lifecycle.Event.ON_DESTROY
        if (NovelPageLauncher.INSTANCE.isInitialized() && NovelDocker.isInstalled()) {
            // readerView is unset when onCreate finished early on missing ids.
            if (::readerView.isInitialized) {
                readerView.pager.removePageListener(mPagerListener)
            }
            NovelDocker.getInstance().storage.onActivityDestroyed(this)
            Logger2.instance.debug("NovelReaderActivity", "onDestroy")
            val businessService =
                ServiceRegistry.create<BusinessService>("BUSINESS")
            businessService?.reset()

            shelfTipScheduler?.stop()
            shelfTipView?.release()
            // A d guide still on screen at destroy counts as seen, so it won't be offered next
            // time.
            if (guideShown) {
                businessConfig?.putBoolean("key.open_reader_d_flag", true)
            }
            // Records that the reader has been entered at least once; the flag is written only
            // when it isn't already true.
            if (businessConfig != null && !businessConfig!!.getBoolean("key_if_enter_reader", false)) {
                businessConfig?.putBoolean("key_if_enter_reader", true)
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(retryReceiver)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
            }
            // Sends the exit events with the time since exposeTime, using the error page
            // visibility and reader state as they are now.
            reportReaderExit(sourceUrl)
            progressContainer?.visibility = View.GONE
            // Hands this activity to the leak monitor; checkLeaks runs only when the main config
            // enables it, and any error there is logged.
            MemoryLeakMonitor.getInstance().watch(
                this,
                "NovelReaderActivity"
            )
            try {
                if (ReaderSettings.getMainConfig().shouldCheckLeaks()) {
                    MemoryLeakMonitor.getInstance().checkLeaks()
                }
            } catch (e: Throwable) {
                Log.e("NovelReaderActivity", "[onDestroy] ${e.message}")
            }
            ReaderApplication.getInstance().forceRelease()
        }
    }


    /**
     * Back reaches the default handling only when readerView.finishReaderActivity returns true;
     * otherwise the key is consumed and the activity stays open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (readerView.finishReaderActivity()) {
                super.onKeyDown(keyCode, event)
            } else {
                true
            }

        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Measures the gap between frames in whole milliseconds, at least 1, and updates the overlay
     * only when it differs from the previous gap by more than 5 ms. For example, frames at 0, 16.7
     * and 50 ms give gaps of 16 and then 33; since 33 - 16 = 17 > 5, the text updates. The first
     * gap is compared with -1.
     */
    private fun onFrame(frameTimeNanos: Long) {
        val tv = fpsTextView ?: return

        if (this.lastFrameTime > 0) {
            val duration = Math.max(1L, (frameTimeNanos - lastFrameTime) / 1000000)
            if (Math.abs(duration - frameDuration) > 5) {
                tv.text = "上一帧耗时：${frameDuration}ms\n每一帧耗时:$duration ms"

                Logger2.instance.debug("jdoe", "frame $duration")
            }
            frameDuration = duration
        }
        lastFrameTime = frameTimeNanos
        // Posting again keeps the callback running on every frame until the activity is finishing.
        if (!isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().postFrameCallback(frameCallback)
            }
        }
    }

    /**
     * Copies enter_from, parent_enterfrom and category_name from the URL query into the event;
     * org.json drops a key whose value is null, so an absent parameter is left out. Adds turn_mode
     * from fontColor when known and stamps exposeTime. With readerView set, the event goes through
     * the reader client, otherwise through the plain sender.
     */
    private fun reportReaderExpose(url: String?) {
        val eventParam = JSONObject()
        url?.let {
            val uri = Uri.parse(it)
            val enterFrom = uri.getQueryParameter("enter_from")
            val parentEnterFrom = uri.getQueryParameter("parent_enterfrom")
            val categoryName = uri.getQueryParameter("category_name")
            eventParam.put("enter_from", enterFrom).put("parent_enterfrom", parentEnterFrom)
                .put("category_name", categoryName)
        }
        if (::readerView.isInitialized) {
            val fontColor = readerView.readerClient?.readerConfig?.fontColor
            if (fontColor != null) {
                eventParam.put("turn_mode", fontColor)
            }
            exposeTime = SystemClock.elapsedRealtime()
            EventReporter2.instance.sendEventFor(
                readerView.readerClient,
                "novel_sdk_reader_expose",
                eventParam,
                JSONObject()
            )
        } else {
            exposeTime = SystemClock.elapsedRealtime()
            EventReporter2.instance.sendEvent("novel_sdk_reader_expose", eventParam,
                JSONObject())
        }
    }

    /**
     * Sends two events built from the same params: novel_sdk_reader_exit, whose status buckets
     * read_chapters, and novel_sdk_reader_exit_reason, whose status is page_type. Both carry the
     * duration in ms since exposeTime as an extra.
     */
    private fun reportReaderExit(url: String?) {
        val eventParam = JSONObject()
        val extraParam = JSONObject()
        url?.let {
            val uri = Uri.parse(it)
            val enterFrom = uri.getQueryParameter("enter_from")
            val parentEnterFrom = uri.getQueryParameter("parent_enterfrom")
            val categoryName = uri.getQueryParameter("category_name")
            eventParam.put("enter_from", enterFrom).put("parent_enterfrom", parentEnterFrom)
                .put("category_name", categoryName)
        }
        var duration = SystemClock.elapsedRealtime() - exposeTime
        extraParam.put("duration", duration)
        if (::readerView.isInitialized) {
            val readCount = readerView.readChapterCount
            extraParam.put("read_chapters", readCount)
            // page_type codes: -2 for the error page while offline, -3 for the error page while
            // online, -4 for open state 0 or 1, getPageType for state 2, -5 for state 3, and -6
            // for any other state.
            var pageType = -4
            val readerClient = readerView.readerClient
            if (readerClient != null) {
                val client = readerClient as NovelClient2
                val canScroll = client.frameController.hasNextPage() || client.frameController.hasPreviousPage()
                val errorPage = findViewById<RelativeLayout>(R.id.error_page)
                if (errorPage != null && errorPage.visibility == View.VISIBLE) {
                    if (!NetworkHelper.isNetworkConnected(this)) {
                        pageType = -2
                    } else {
                        pageType = -3
                    }
                } else {
                    // open states 0 and 1 keep -4
                    var openState = readerView.readerOpenMonitor.state
                    if (openState != 0 && openState != 1) {
                        pageType = when (openState) {
                            2 -> getPageType(client)
                            3 -> -5
                            else -> -6
                        }
                    }
                }
                eventParam.put("canScroll", canScroll)
                eventParam.put("page_type", pageType)
            }
            // Buckets: 1 or fewer chapters gives 1, 2 to 3 gives 2, 4 to 7 gives 3, and 8 or more
            // gives 0; for example, 5 chapters gives status 3.
            val status = when (readCount) {
                in Integer.MIN_VALUE..1 -> 1
                in 2..3 -> 2
                in 4..7 -> 3
                else -> 0
            }
            eventParam.put("status", status)
            EventReporter2.instance.sendEventFor(readerView.readerClient, "novel_sdk_reader_exit", eventParam,
                extraParam)

            // The second event reuses the same object with status replaced by page_type; optInt
            // yields 0 when page_type was never put, as happens when readerClient is null.
            eventParam.put("status", eventParam.optInt("page_type"))
            EventReporter2.instance.sendEventFor(
                readerView.readerClient,
                "novel_sdk_reader_exit_reason",
                eventParam,
                extraParam
            )
        } else {
            // Without a reader view, only the URL fields and the duration are sent, under both
            // event names.
            EventReporter2.instance.sendEvent("novel_sdk_reader_exit", eventParam, extraParam)
            EventReporter2.instance.sendEvent(
                "novel_sdk_reader_exit_reason", eventParam,
                extraParam
            )
        }
    }

    /**
     * Returns -1 for a null or empty element list, 1 if a PurchaseView comes before any BookCoverLine,
     * 3 if a BookCoverLine comes first, and 0 otherwise.
     */
    private fun getPageType(readerClient: NovelClient2): Int {
        val readElements = readerClient.frameController?.currentPage?.elements

        var pageType = 0
        var isPurchasePage = false
        var isCoverPage = false

        // the first purchase or cover element decides the type
        if (readElements != null) {
            // For example, elements [text, BookCoverLine, PurchaseView] stop at the cover line and
            // give 3.
            for (readElement in readElements) {
                if (readElement is PurchaseView) {
                    isPurchasePage = true
                    break
                }
                if (readElement is BookCoverLine) {
                    isCoverPage = true
                    break
                }
            }
        }

        if (readElements.isNullOrEmpty()) {
            pageType = -1
        } else if (isPurchasePage) {
            pageType = 1
        } else if (isCoverPage) {
            pageType = 3
        }
        return pageType
    }

    /**
     * Shows or hides the progress container; does nothing if onCreate never set it.
     */
    fun showProgress(isShow: Boolean) {
        Logger2.instance.debug("NovelReaderActivity", "showProgressView $isShow")
        if (isShow) {
            progressContainer?.visibility = View.VISIBLE
        } else {
            progressContainer?.visibility = View.GONE
        }
    }

    /**
     * Every leak is logged, but the toast appears only once the launcher reports ready; a failure
     * while showing it is logged.
     */
    override fun onLeak() {
        Logger2.instance.info("NovelReaderActivity", "NovelReaderActivity memory leak!!")
        if (!NovelPageLauncher.INSTANCE.isReady()) {
            return
        }
        try {
            ToastHelper.INSTANCE.showToast(this, "阅读器内存泄漏了")
        } catch (e: Exception) {
            Logger2.instance.info("NovelReaderActivity", "NovelReaderActivity memory leak error:$e")
        }
    }

    fun setPageScrollListener(pageScrollListener: ReadyCallback) {
        mPageScrollListener = pageScrollListener
    }

    fun setNeedRefresh(needRefresh: Boolean) {

    }

    /**
     * The reader view's catalog loaded: the error page goes and a first-read guide may show.
     */
    fun onLoadSuccess() {
        hideErrorPage()
        checkUserGuide()
    }

    fun onLoadFailed() {
        showErrorPage()
    }

    fun onRefreshFailed() {
        onReloadError()
    }

    /**
     * Guides are skipped while the drawer is open, so they get their chance when it closes.
     */
    fun onDrawerClosed() {
        checkUserGuide()
    }

    /**
     * Scroll mode reads edge to edge: the window goes full screen with the system bars hidden.
     * Leaving it keeps the window as it is.
     */
    fun setScrollMode(scrollMode: Boolean) {
        if (scrollMode) {
            setFullScreen(true)
            DensityUtils.updateSystemBars(window, readerView.readerClient.readerConfig.pageWidth != 5)
        }
    }

    /**
     * Hides the status bar when isFull, shows it otherwise.
     */
    fun setFullScreen(isFull: Boolean) {
        if (isFull) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Each call resets the returned Resources to a default Configuration, for example font scale
     * 1, so system settings such as text size don't scale the reader's resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    @Suppress("UNUSED_PARAMETER")
    private fun setFullscreen(fullscreen: Boolean) {
    }

    private fun getContainerView(): ViewContainer<out ViewGroup> {

        return containerProvider
    }

    private fun getPlaceholderView(): View {
        return placeholderProvider
    }

}
