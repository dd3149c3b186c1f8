/*
 * Holds reader configuration for a client. init picks a font size index and falls back to 1 when
 * the host reports none or one outside 0..5. configJson parses the banner setting once, on first
 * read. loadConfig parses the novel setting, hands it to the FlowController and reports the
 * outcome as a code event.
 */
package com.bytedance.novel.proguard

import android.text.TextUtils
import app.dialog.BaseManager
import app.dialog.NovelDocker as Docker
import app.dialog.FlowController
import app.dialog.ReaderClient
import org.json.JSONException
import org.json.JSONObject

class ConfigManager : BaseManager() {
    private val TAG = "NovelSdk.ConfigManager"
    private var readerFontSize = 1
    val fontSizeOptions =
            arrayListOf(
                    18,
                    20,
                    22,
                    25,
                    29,
                    33
            )

    fun getFontSize() = readerFontSize

    override fun init() {
        // 0..5 covers exactly the six indices of fontSizeOptions: a stored 3 is kept, while a
        // stored 7 or a null becomes 1.
        val range = 0..5
        val fontSize = Docker.getInstance()?.getAppInfo()?.getReaderFontSize()
        // only a stored size inside the supported range is taken over
        readerFontSize =
                if (fontSize != null && range.contains(fontSize)) {
                    Docker.getInstance().getAppInfo().getReaderFontSize()
                } else {
                    1
                }
    }

    private val configLazy =
            lazy {
                parseConfigJson()
            }

    /**
     * Always returns an object. A missing SETTING service or bannerConfig gives "{}", and
     * unparsable text gives an empty JSONObject.
     */
    private fun parseConfigJson(): JSONObject {
        val manager = ServiceRegistry.getService("SETTING") as SettingSource?
        val dataString = manager?.bannerConfig ?: """{}"""
        Logger2.i(
                TAG,
                "banner config=$dataString"
        )

        return try {
            JSONObject(dataString)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    @Throws(JSONException::class)
    fun loadConfig() {
        val manager = ServiceRegistry.getService("SETTING") as SettingSource?
        val businessDataSource: BusinessService? = ServiceRegistry.getService("BUSINESS") as BusinessService?
        if (manager == null) return
        val content = manager.novelConfig ?: ""
        // Codes sent are 1001 for a null or empty config, 0 after a successful dispatch (with the
        // raw text), and 1002 when parsing or dispatchConfig throws (with the error).
        if (TextUtils.isEmpty(content)) {
            Logger2.e(TAG, "there is no novel config")
            EventReporter2.instance.sendCodeEventFor(
                    client as ReaderClient,
                    "novel_sdk_reader_config",
                    1001,
                    JSONObject().put("msg", "empty")
            )
            return
        }
        try {
            val json = JSONObject(content)
            getClient()
                    .getComponent(FlowController::class.java)
                    .dispatchConfig(json)
            Logger2.i(TAG, "config success :$content")
            EventReporter2.instance.sendCodeEventFor(
                    client as ReaderClient,
                    "novel_sdk_reader_config",
                    0,
                    JSONObject().put("msg", content)
            )
        } catch (e: Exception) {
            Logger2.e(TAG, "there is no novel config")
            EventReporter2.instance.sendCodeEventFor(
                    client as ReaderClient,
                    "novel_sdk_reader_config",
                    1002,
                    JSONObject().put("msg", content).put("error", e.toString())
            )
        }
    }

    /**
     * Backed by configLazy, so the first read runs parseConfigJson and later reads return that
     * same object.
     */
    val configJson: JSONObject by configLazy

}
