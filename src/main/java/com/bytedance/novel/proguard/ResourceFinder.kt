/*
 * Finds the file entry for a request in the offline cache's file info, which is keyed by the
 * Md5Util.md5 of a path.
 */
package com.bytedance.novel.proguard

import android.net.Uri
import com.bytedance.sdk.openadsdk.FindResProxy
import org.json.JSONObject

class ResourceFinder(private val uri: Uri) : FindResProxy {
    override fun getFileJSONObject(filesInfo: JSONObject, url: String): JSONObject? {
        // Tries the URL without its query first, then the Uri path; if neither hash is a key, it
        // logs and returns null.
        OfflineResourceManager.stripQuery(url)?.apply {
            Md5Util.md5(this)?.apply {
                if (filesInfo.has(this)) {
                    return filesInfo.getJSONObject(this)
                }
            }
        }
        uri.path?.apply {
            Md5Util.md5(this)?.apply {
                if (filesInfo.has(this)) {
                    return filesInfo.getJSONObject(this)
                }
            }
        }

        Logger2.e(OfflineResourceManager.logTag, "getFileJSONObject error filesInfo.has(fileNameMd5) false url:$url")
        return null
    }
}
