/*
 * A finished-book page that, after a pending selection is applied, loads its end page into the
 * guide view, passing the current reader theme index, unless that view has already loaded a URL.
 */
package com.bytedance.novel.proguard

import android.content.Context
import com.bytedance.novel.reader.page.view.ReaderOverGuideView
import app.dialog.ReaderClient

class FinishedPageView(context: Context,
                       client: ReaderClient,
                       strategy: PageHandler = DefaultPageHandler())
  : CoverPage2(context, client, strategy) {
  init {
    // Registers this page with the handler given to the superclass, so the default and custom
    // handlers both see it.
    strategy.attachLine(this);
  }

  override fun applyPendingSelection() {
    super.applyPendingSelection()
    loadFinishedPage()
  }

  fun loadFinishedPage() {
    // Throws ClassCastException if the page view is not a ReaderOverGuideView.
    val wv = pageView as ReaderOverGuideView
    if (!wv.isUrlLoaded) {
      val businessService: BusinessService? = ServiceRegistry.instance.getService("BUSINESS") as BusinessService?
      val wvUrl: String = "https://books.example/feoffline/novel_phoenix/novel_sdk/reader-finished-page.html?reader_theme=${ReaderThemeState.INSTANCE.themeIndex}"
      // The business service, when registered, adds its parameters to the URL; otherwise the bare
      // URL is loaded.
      wv.loadUrl(businessService?.appendParams(wvUrl) ?: wvUrl)
    }
  }
}
