/*
 * Shows the rewarded-video entrance line at the top of a reader page and acts on the video's
 * outcome. render() attaches the lazily inflated view on every call but fills its text and click
 * handler only once. A subclass supplies onEntryClicked() to start the video. Its outcome then
 * comes back through onExcitingVideoResult() or onExcitingVideoError(), which may start the
 * ad-free period in lineState and notify the client for pageIndex. A theme-change receiver is
 * registered on the client's event bus when the view is attached or the line is selected, and
 * removed on deselection, so the message color tracks theme changes.
 */
package com.bytedance.novel.proguard

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.NovelDocker as Docker
import app.dialog.NetworkUtils3
import app.dialog.ReaderClient
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.pangolin.R
import org.json.JSONObject

abstract class BaseEncourageLine(
    clientWrapper: ReaderClient,
    val excitingAd: NovelExcitingAd,
    private val pageIndex: Int,
    private val entranceTopMargin: Int
) : PageElement2(), ThemeAware, ReaderLine {

    val client = clientWrapper as NovelClient2
    var lineState: AdManager? = null
    val logTag = "NovelSdk.ad.BaseEncourageLine"

    /**
     * Guards the one-time setup in render(). It is set before the hide checks, so a line hidden on
     * its first render stays hidden on later renders.
     */
    private var rendered = false
    var videoCompleted = false
    var status = 0
    var theme = "def"

    override fun onThemeChanged() = applyTextColor()

    override fun refresh() = applyTextColor()

    /**
     * Reading view forces the lazy inflation, so this can be called before render() and still
     * finds the message TextView.
     */
    fun applyTextColor() {
        view.findViewById<TextView>(R.id.tv_encourage_message).setTextColor(
            ThemeColorTable.getThemeColor(ReaderThemeState.INSTANCE.themeIndex, 1, 1f)
        )
    }

    override val height: Float
        get() {
            return client.context.resources.getDimension(R.dimen.novel_ad_encourage_entrance_height)
        }

    override fun render(args: RenderContext) {
        this.run {
            // The margin reduction depends on the configured font color. Value 3 gives 4 dp and
            // any other value gives 6 dp, converted to pixels.
            val themeOffset = if (client.readerConfig.fontColor == 3) {
                DisplayUtils.dpToPx(client.context, 4F)
            } else {
                DisplayUtils.dpToPx(client.context, 6F)
            }
            // Attaching runs before the rendered check, so the view is re-added whenever a new
            // container is passed in.
            attachView(args.container, view, themeOffset.toInt())
            if (rendered) return@run
            rendered = true
            if (client.readerConfig.isBold) {
                view?.visibility = View.GONE
                return@run
            }

            // lineState must be assigned before the first render reaches this point, or the !!
            // throws. While the ad-free period is active the entrance is hidden.
            if (lineState!!.isFreeAdActive()) {
                view?.visibility = View.GONE
                return@run
            }
            view?.run {
                val tvMessage: TextView = findViewById(R.id.tv_encourage_message)
                // An empty or null topEntryTxt falls back to the bundled default message string.
                if (!TextUtils.isEmpty(excitingAd.topEntryTxt)) {
                    tvMessage.text = excitingAd.topEntryTxt
                } else {
                    tvMessage.text = client.context.getString(R.string.novel_encourage_message)
                }
                val rllButton: LinearLayout =
                    findViewById(R.id.rll_encourage_button)
                // Clicking starts the subclass's entry action first, then reports the click event
                // with entry_name "inspire".
                rllButton.setOnClickListener {
                    onEntryClicked()
                    reportClickTopEntry()
                }
            }
            this.applyTextColor()
        }
    }

    /**
     * Inflated on first access to view and then kept for the lifetime of the line.
     */
    private val lazyView by lazy {
        inflateView()
    }

    override val view: View
        get() = lazyView

    private fun inflateView(): View {
        return View.inflate(client.context, R.layout.novel_header_encourage_view, null)
    }

    /**
     * One receiver per line is created lazily, so the add and remove calls on the event bus all
     * refer to the same object.
     */
    private val holder by lazy { createHolder() }
    private fun createHolder(): ThemeChangeReceiver<BaseEncourageLine> {
        return ThemeChangeReceiver(this, this.client)
    }

    private fun attachView(layout: FrameLayout?, view: View?, removeMargin: Int) {
        if (view == null || layout == null) {
            return
        }
        if (view.parent != layout) {
            RectUtils.removeFromParent(view)
            val params = when (val param = view.layoutParams) {
                is FrameLayout.LayoutParams -> param
                else -> {
                    val fParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The offset is applied only when new params are created. For example, an
                    // entranceTopMargin of 40 px with a 12 px offset gives a top margin of 28 px.
                    // Reused FrameLayout params keep their own margin.
                    fParams.topMargin = entranceTopMargin-removeMargin
                    Logger.logger.info("EncourageEntranceLine", "addLineViewOptional")
                    fParams
                }
            }
            layout.addView(view, params)
            // Registers for theme changes as soon as the view is placed, not only on selection.
            client.eventBus.addListener(holder)
        }
    }

    /**
     * Puts the three mutable fields back to their declared starting values.
     */
    fun resetState() {
        videoCompleted = false
        status = 0
        theme = "def"
    }

    fun onExcitingVideoResult(ret: Boolean, code: Int, msg: String) {
        Logger.logger.info(logTag, "open exciting video completed $ret code=$code msg=$msg")
        if (ret) {
            if (NetworkUtils3.isNetworkAvailable(client.context)) {
                val ad = excitingAd
                if (ad != null) {
                    Logger.logger.info(logTag, "update free ad time ${ad.freeDuration}")
                    // freeDuration is multiplied by 60 before being handed to startFreeAd; for
                    // example, a freeDuration of 30 becomes 1800. Without network the reward is
                    // not applied, but the success event below is still sent.
                    lineState!!.startFreeAd(ad.freeDuration * 60)
                    client.notifyAdUnlocked(pageIndex)
                }
            } else {
                Logger.logger.warn(logTag, "saw the video but network is disable")
            }
            // The completion event carries code 0 for a finished video and code 1 otherwise,
            // regardless of network state.
            EventReporter2.instance.sendCodeEventFor(
                client,
                "novel_sdk_exciting_ad_completed",
                0,
                JSONObject()
            )
        } else {
            EventReporter2.instance.sendCodeEventFor(
                client,
                "novel_sdk_exciting_ad_completed",
                1,
                JSONObject()
            )
        }
    }

    fun onExcitingVideoError(code: Int, msg: String) {
        Logger.logger.warn(logTag, "open exciting video error:$code msg=$msg")
        ToastHelper.INSTANCE.showToast(client.context, "获取失败，请稍后再试")
        // The error message goes into the event payload under "msg", and the video's error code is
        // sent as the event code.
        val data = JSONObject().put("msg", msg)
        EventReporter2.instance.sendCodeEventFor(client, "novel_sdk_exciting_ad", code, data)
    }

    override fun onSelected() {
        super.onSelected()
        client.eventBus.addListener(holder)
        reportShowTopEntry()
    }

    abstract fun onEntryClicked()

    override fun onDeselected() {
        super.onDeselected()
        // Unregisters the receiver so theme changes stop updating this line while it is not
        // selected.
        client.eventBus.removeListener(holder)
    }

    private fun reportShowTopEntry() {
        val docker = Docker.getInstance()
        val data = JSONObject().apply {
            put("entry_name", "inspire")
        }
        docker.eventReporter.reportEventJson("show_top_entry", data)
    }

    private fun reportClickTopEntry() {
        val docker = Docker.getInstance()
        val data = JSONObject().apply {
            put("entry_name", "inspire")
        }
        docker.eventReporter.reportEventJson("click_top_entry", data)
    }
}
