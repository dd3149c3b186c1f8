/*
 * Handles the app-config response. Code 0 with data is applied and stored through
 * NovelConfigManager.applyConfig; any other code, or missing data, is only logged.
 */
package com.bytedance.novel.proguard

import android.content.Context

internal class ConfigResponseHandler(private val context: Context) : Consumer<AppConfigResponse> {

    override fun accept(response: AppConfigResponse) {
        if (response.code == 0) {
            response.data?.let {
                NovelConfigManager.applyConfig(context, it)
            } ?: NovelConfigManager.logRequestError(-4, "code = 0 but data is null!!")
        } else {
            NovelConfigManager.logRequestError(response.code, response.message)
        }
    }
}
