/*
 * Offers three stateless helpers: grouping header name/value pairs into a case-insensitive map of
 * value lists, checking whether the active network reports itself connected, and deciding an
 * enabled flag from the page launcher's readiness, with the audio config as a fallback.
 */
package app.dialog

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.novel.proguard.NetHeader
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap

object NetworkHelper {

    /**
     * 按名称分组
     * TreeMap + String.CASE_INSENSITIVE_ORDER使得键不区分大小写
     */
    fun groupByName(list: List<NetHeader>): Map<String, List<String>> {
        // Names are lowercased with Locale.US and compared case-insensitively, so "Accept" and
        // "ACCEPT" share the key "accept" and keep input order; for example, [Accept: a, ACCEPT:
        // b] gives {accept=[a, b]}.
        val map = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
        val size = list.size
        for (i in 0 until size) {
            val name = list[i].name.lowercase(Locale.US)
            var values = map[name]
            if (values == null) {
                values = ArrayList<String>(2)
                map[name] = values
            }
            if (values is ArrayList) {
                values.add(list[i].value)
            }
        }

        return map
    }

    fun isNetworkConnected(context: Context?): Boolean {
        // A null context, a missing active network, or any exception from the service lookup all
        // give false.
        if (context == null) return false

        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                return networkInfo.isConnected
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun checkEnabled(): Boolean {
        var enabled = NovelPageLauncher.INSTANCE.isReady()

        // The audio config is read only when the launcher is not ready, so readiness alone is
        // enough to return true.
        if (!enabled) {
            try {
                enabled = ReaderSettings.getAudioConfig().enableWebSpeech()
            } catch (t: Throwable) {
                // 读取失败时按未开启处理
            }
        }

        return enabled
    }
}
