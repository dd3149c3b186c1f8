/*
 * Each time it is invoked, fetches the client's ConfigManager component through ReaderViewHelper.
 */
package com.bytedance.novel.proguard

import app.dialog.ReaderClient

private class ClientServiceGetter(val client: ReaderClient) : Function0<ConfigManager> {
    override fun invoke(): ConfigManager {
        return ReaderViewHelper.getComponent(client, ConfigManager::class.java)
    }
}
