/*
 * Helpers for the book cover page shown before the first chapter, plus small reader utilities. The
 * cover is on while coverAbValue is "1". The value starts as "1" and is replaced when the fetch
 * started by registerCoverAbCallback hands a value to CoverAbInfoInitializer. reportShowCover
 * stamps coverStartTime in the session. reportStayTime adds the time since that stamp to the
 * stored coverDuration, reports it, then clears the stamp and coverShowing, so a show report must
 * come before its stay report. The other helpers format counts with Chinese units, parse category
 * JSON, measure text height and find the navigation bar height.
 */
package com.bytedance.novel.proguard

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import app.dialog.NovelDocker
import app.dialog.ReaderClient
import com.bytedance.novel.data.item.CategorySchema
import com.bytedance.novel.reader.page.view.BookCoverLine
import com.bytedance.novel.reader.view.NovelReaderView
import java.math.RoundingMode
import java.text.DecimalFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object BookCoverUtils {
    @JvmField
    val instance: BookCoverUtils = this

    val TAG = NovelLog.buildTag("BookCoverUtils")
    /**
     * reportStayTime sets this to false; nothing in this object sets it to true.
     */
    var coverShowing = false
    var coverAbValue = "1"

    /**
     * The cover setting as the server gave it: "1" shows the book cover before the first chapter.
     */
    fun getCoverConfig(): String = coverAbValue

    fun isCoverEnabled(): Boolean = coverAbValue == "1"

    /**
     * Reports the time spent on the cover; the same as reportStayTime.
     */
    fun reportCoverStayTime(client: NovelClient2?) = reportStayTime(client)

    /**
     * True if the client's current frame page is the cover, or if the given page is an empty first
     * page of the first chapter.
     */
    fun shouldShowCover(client: ReaderClient?, page: Page?): Boolean {
        return shouldShowCoverForClient(client) || isFirstPageCover(client, page)
    }

    fun shouldShowCoverForClient(client: ReaderClient?): Boolean {
        return isCoverEnabled() && client != null && isCoverPage(
            client,
            client.frameController.currentPage
        )
    }

    /**
     * A cover page is page 0 of chapter index 0 that holds exactly one line, and that line is a
     * BookCoverLine.
     */
    private fun isCoverPage(client: ReaderClient?, page: Page?): Boolean {
        return client != null && page != null && page.index == 0
                && client.indexProvider.getChapterIndex(page.chapterId) == 0
                && page.getLineList().size == 1
                && page.getLineList()[0] is BookCoverLine
    }

    private fun isFirstPageCover(client: ReaderClient?, page: Page?): Boolean {
        if (!isCoverEnabled()) {
            return false
        }
        if (page == null) {
            return false
        }

        // For a page with no data yet, position alone decides. A null client gives null, which is
        // not 0, so the result is false.
        return DisplayUtils.isEmptyData(page) && (client?.indexProvider?.getChapterIndex(page.chapterId) == 0) && page.index == 0
    }

    /**
     * Thresholds are checked from large to small. "123456789" gives ("1.2","亿") and "15000" gives
     * ("1.5","万"). "10000000" is not above 10000000, so it gives ("1000","万"). "10000" gives
     * ("10000",""). Empty or non-numeric input gives ("0","").
     */
    fun formatNumberWithUnit(numStr: String?): Pair<String, String> {
        if (numStr.isNullOrEmpty()) {
            NovelLog.log(TAG, "empty number!")
            return Pair("0", "")
        }
        val num: Long
        try {
            num = numStr.toLong()
        } catch (nfe: NumberFormatException) {
            NovelLog.log(TAG, nfe.message)
            return Pair("0", "")
        }
        if (num >= 100000000L) {
            return Pair(formatDecimal(num / 1.0e8), "亿")
        }
        if (num > 10000000L) {
            return Pair(formatDecimal(num / 1.0e7), "千万")
        }
        if (num > 10000L) {
            return Pair(formatDecimal(num / 10000.0), "万")
        }
        return Pair(formatDecimal(num / 1.0), "")
    }

    /**
     * "0.#" keeps at most one decimal and drops a trailing zero. HALF_DOWN rounds an exact tie
     * down, so 1.25 gives "1.2" and 1.26 gives "1.3". On ArithmeticException the result is "".
     */
    fun formatDecimal(value: Double): String {
        var result = ""
        try {
            val formater = DecimalFormat("0.#")
            formater.roundingMode = RoundingMode.HALF_DOWN
            result = formater.format(value)
        } catch (ae: java.lang.ArithmeticException) {
            NovelLog.log(TAG, "wrong number when format number")
        }
        return result
    }

    fun reportShowCover(client: NovelClient2?) {
        client?.apply {
            val paramsObj = JSONObject()
            novelInfo?.apply {
                paramsObj.put("novel_id", bookId)
            }
            paramsObj.put("is_novel", "1")
            paramsObj.put("is_novel_reader", "1")
            selector(EventReporter::class.java).reportEventJson("show_book_cover", paramsObj)
            // The start is stamped after the event is sent; reportStayTime measures from this
            // time.
            sessionInfo.coverStartTime = SystemClock.elapsedRealtime()
        }
    }

    fun reportStayTime(client: NovelClient2?) {
        client?.apply {
            val paramsObj = JSONObject()
            val curTime = SystemClock.elapsedRealtime()
            // With no recorded start (0), no elapsed time is added. Example: start 1000, now 4000
            // and a stored duration of 500 give a stay_time of 3500 and a _negative_pause_duration
            // of 500.
            var totalDuration = if (sessionInfo.coverStartTime != 0L) {
                curTime - sessionInfo.coverStartTime
            } else {
                0L
            }
            val pauseTime = sessionInfo.coverDuration
            totalDuration += pauseTime
            sessionInfo.coverDuration = totalDuration
            paramsObj.put("stay_time", sessionInfo.coverDuration)
            paramsObj.put("_negative_pause_duration", pauseTime)
            paramsObj.put("_start_time", sessionInfo.coverStartTime)
            paramsObj.put("_cur_time", curTime)
            novelInfo?.apply {
                paramsObj.put("novel_id", bookId)
            }
            paramsObj.put("is_novel", "1")
            paramsObj.put("is_novel_reader", "1")
            paramsObj.put("item_type", "reader_cover")
            // Clearing the start means a repeat call without a new reportShowCover adds no time
            // and reports the stored total again.
            sessionInfo.coverStartTime = 0L
            selector(EventReporter::class.java).reportEventJson("stay_page", paramsObj)
            coverShowing = false
        }
    }

    private object CoverAbInfoInitializer : Function1<String, Unit> {
        override fun invoke(value: String) {
            NovelLog.info(
                TAG,
                "[initCoverAbInfo] $value"
            )
            coverAbValue = value
        }
    }

    fun registerCoverAbCallback() {
        val docker = NovelDocker.getInstance()
        // If the docker or its bridge is null, nothing is fetched and coverAbValue keeps its
        // current value.
        docker?.bridge?.fetchValue(CoverAbInfoInitializer)
    }

    /**
     * Expects a JSON array of objects with "Name" and "category_schema_url". An entry missing
     * either is skipped. A JSONException stops the loop and keeps the entries already added.
     */
    fun parseCategorySchemas(cateStr: String?): ArrayList<CategorySchema> {
        val schemaList = ArrayList<CategorySchema>()
        if (TextUtils.isEmpty(cateStr)) {
            NovelLog.log(TAG, "Category string is empty")
            return schemaList
        }
        try {
            val jsonArray = JSONArray(cateStr)
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonElement = jsonArray.get(i)
                val jsonObject = jsonElement as JSONObject
                val name = jsonObject.optString("Name", "")
                val url = jsonObject.optString("category_schema_url", "")
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                    schemaList.add(CategorySchema(name, url))
                }
            }
        } catch (e: JSONException) {
            NovelLog.log(TAG, "Category string has wrong format, ${e.message}")
        }
        return schemaList
    }

    /**
     * Measures with a throwaway TextView. The width is capped at width minus sidePadding and the
     * height is unbounded. spacingMulti goes in as the extra-spacing argument, with a multiplier
     * of 1.0, and fontSize is taken in dip.
     */
    fun measureTextHeight(
        context: Context, data: CharSequence?, fontSize: Float, width: Int,
        spacingMulti: Float, sidePadding: Int
    ): Int {
        val textView = TextView(context)
        textView.text = data
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
        textView.setLineSpacing(spacingMulti, 1.0f)
        textView.measure(View.MeasureSpec.makeMeasureSpec(width - sidePadding, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return textView.measuredHeight
    }

    /**
     * On API 17 and above, the bar height counts only when the real screen height exceeds the
     * display height by more than the status bar height. Below 17, it counts only when the device
     * has neither a hardware menu key nor a hardware back key. Otherwise the result is 0.
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        var navigationBarHeight = 0
        if (Build.VERSION.SDK_INT >= 17) {
            val display = activity.windowManager.defaultDisplay
            // 当前显示大小.
            val displaySize = Point()
            // 屏幕实际的大小 部分手机有虚拟按键 所以 显示大小不代表真实大小.
            val realSize = Point()
            display.getSize(displaySize)
            display.getRealSize(realSize)
            val resources = activity.resources
            var id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val height = resources.getDimensionPixelSize(id)

            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId)
            // 部分手机有虚拟底部 有些没有虚拟底部 这个判断一下 真实高度 减去 虚拟高度 如果相当 说明未启用虚拟按键.
            if (realSize.y - displaySize.y > statusBarHeight) {
                navigationBarHeight = height
            }
        } else {
            // 老版本的API
            val hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            if (!hasMenuKey && !hasBackKey) {
                // The device does not have a hardware menu key or a hardware back key.
                // Check for a soft navigation bar to get its height.
                val resources = activity.resources
                var resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val height = resources.getDimensionPixelSize(resourceId)
                navigationBarHeight = height
            }
        }
        return navigationBarHeight
    }

}
