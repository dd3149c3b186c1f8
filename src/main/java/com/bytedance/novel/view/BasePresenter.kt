package com.bytedance.novel.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.ReaderPanel
import com.bytedance.novel.proguard.EventListener
import com.bytedance.novel.reader.view.NovelReaderView

/**
 * Presenter of a reader panel. It listens on the local broadcast bus for the actions named by
 * getActions() and hands each one to onAction, and it passes the reader's theme changes to the
 * panel, until onDestroy.
 */
open class BasePresenter(protected val panel: ReaderPanel) {

    private var context: Context? = panel.activity?.applicationContext

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            onAction(action, intent)
        }
    }

    private val themeListener = object : EventListener<NovelReaderView.ThemeChangeEvent> {
        override fun onEvent(args: NovelReaderView.ThemeChangeEvent) {
            panel.setTheme(args.theme)
        }
    }

    init {
        panel.client.eventBus.addListener(themeListener)
        val actions = getActions()
        val ctx = context
        if (ctx != null && actions.isNotEmpty()) {
            val filter = IntentFilter()
            actions.forEach { filter.addAction(it) }
            LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, filter)
        } else {
            context = null
        }
    }

    /** The broadcast actions this presenter handles; none by default. */
    open fun getActions(): Array<String> = arrayOf()

    /** Called on the main thread for each received action. */
    open fun onAction(action: String, data: Intent?) {
    }

    /** Stops listening; called by ReaderPanel.onDestroy. */
    open fun onDestroy() {
        panel.client.eventBus.removeListener(themeListener)
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        context = null
    }
}
