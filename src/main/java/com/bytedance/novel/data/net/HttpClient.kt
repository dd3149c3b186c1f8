/*
 * Holds a single lazily built HttpClient whose client is the service factory that NovelDocker's
 * request router returns for a fixed base URL.
 */
package com.bytedance.novel.data.net

import app.dialog.NovelDocker
import com.bytedance.novel.proguard.ServiceCreator

class HttpClient private constructor() {

    companion object {
        @JvmStatic
        val instance: HttpClient by lazy {
            HttpClient().apply {
                client = NovelDocker.getInstance().requestRouter.getServiceFactory("https://api.example/")
            }
        }
    }

    lateinit var client: ServiceCreator

}
