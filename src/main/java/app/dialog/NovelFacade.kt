/*
 * Holds the entry points a host calls for the novel SDK. init installs the business layer and
 * loads config asynchronously, and only that load's callback initialises the page launcher and
 * sets the default data source. queryRecentRecord needs that data source and returns without
 * calling its callback until it is set. start opens the novel page through the same launcher
 * singleton.
 */
package app.dialog

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.bytedance.novel.channel.NovelSupportFragment
import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.DataResponse
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.pangolin.PangolinBusiness
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.pangolin.data.NovelRecordInfo
import com.bytedance.novel.proguard.NovelBusiness
import com.bytedance.novel.proguard.NovelConfigManager
import com.bytedance.novel.proguard.NovelLogger

object NovelFacade {

    private val tag = NovelLogger.createTag("Pangolin")

    fun init(
        docker: PangolinDocker,
        app: Context
    ) {
        // Devices below API 21 are rejected by throwing VerifyError before anything is installed.
        if (Build.VERSION.SDK_INT < 21) {
            throw VerifyError("NovelSDK: System Version is lower than 21")
        }
        NovelBusiness.install(PangolinBusiness())

        NovelConfigManager.loadConfigAsync(
            app,
            docker
        ) { updateDocker ->
            NovelPageLauncher.INSTANCE.init(updateDocker as NovelDocker, app)
            NovelDataSource.setDefaultSource(DefaultDataSource(app))
            docker.pangolinConfig.initListener?.onInitComplete(true)
        }
    }

    fun createFragment(): Fragment {
        return NovelSupportFragment()
    }

    fun queryRecentRecord(callback: (NovelRecordInfo?) -> Unit) {
        // With no default source, the callback is never invoked, so callers cannot count on
        // receiving null in that case.
        val source = NovelDataSource.getDefaultSource() ?: return
        val request = NovelRequest(
            "", RequestType.NOVEL_RECORD, 0,
            arrayListOf("recent_popup", "recent_popup")
        )
        source.request(
            request,
            object : DataCallback {
                override fun onDataResponse(response: DataResponse) {
                    var record: NovelRecordInfo? = null
                    // Only the first element of a successful, non-empty response is used, and only
                    // when it is a NovelRecordData with a non-empty bookID; every other outcome
                    // passes null to the callback.
                    if (response.succeed && !response.data.isNullOrEmpty()) {
                        val data = response.data!![0]
                        if (data is NovelRecordData && !TextUtils.isEmpty(data.bookID)) {
                            val novelBookInfo = NovelInfo(
                                data.bookName,
                                data.readerUrl,
                                data.thumbUrl,
                                data.bookID,
                                data.logID,
                                ""
                            )
                            // The record carries the book info, the last read chapter number and
                            // the same logID that was also passed into NovelInfo.
                            record = NovelRecordInfo(
                                novelBookInfo,
                                data.lastReadNumber,
                                data.logID
                            )
                        }
                    }
                    callback(record)
                }
            }
        )
    }

    fun start(context: Context) {
        NovelPageUtilsKt.openNovelPage(NovelPageLauncher.INSTANCE, context)
    }

    fun isTestHost(): Boolean {
        // Always false, so the extras built in PangolinDocker always report novel_host as
        // "pangolin".
        return false
    }
}
