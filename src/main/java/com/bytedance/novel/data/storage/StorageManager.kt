/*
 * Lazily opens one key-value ConfigStore on the client's context, named after the SDK app id taken
 * from the BUSINESS service.
 */
package com.bytedance.novel.data.storage

import app.dialog.BaseManager
import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.ConfigStore
import com.bytedance.novel.proguard.KeyedStoreImpl
import com.bytedance.novel.proguard.ServiceRegistry

class StorageManager : BaseManager() {

    override fun init() {

    }

    private fun generateKvEditor(): ConfigStore {
        // A missing BUSINESS service yields a null id, so the store name becomes novel_kv_null.
        val business = ServiceRegistry.getService(
            "BUSINESS"
        ) as BusinessService?
        return KeyedStoreImpl(
            client.context,
            "novel_kv_${business?.getSdkAppId()}"
        )
    }

    val kvEditor: ConfigStore by lazy {
        generateKvEditor()
    }

}
