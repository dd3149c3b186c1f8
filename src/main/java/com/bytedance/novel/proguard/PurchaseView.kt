/*
 * A reader page element that sells a chapter through a purchase web view. bind must run first,
 * since the context, client and chapter are lateinit. The web view is built on first use and sized
 * from the client and rectF. showPurchasePage attaches it to a layout and loads the pay page with
 * the theme index. Selection shows it and reports a show event; deselection hides it.
 */
package com.bytedance.novel.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.view.PurchaseWebView
import app.dialog.NovelDocker
import app.dialog.ReaderClient
import org.json.JSONObject

class PurchaseView : PageElement2() {
  private lateinit var context: Context
  private lateinit var mClient: ReaderClient
  private lateinit var chapterInfo: NovelChapterDetailInfo
  private lateinit var webView: PurchaseWebView

  /**
   * Binds the pay wall to its reader and the chapter it sells (PurchaseInterceptor).
   */
  fun bind(client: ReaderClient, chapterInfo: NovelChapterDetailInfo) {
    this.context = client.context
    this.mClient = client
    this.chapterInfo = chapterInfo
  }

  override val view: View
    get() = getWebView()

  /**
   * Takes the full height of the client's content rect.
   */
  override val height: Float
    get() = mClient.layoutCallback.contentRect.height().toFloat()

  /**
   * Built once, then reused by view, loadUrl and showPurchasePage.
   */
  fun getWebView(): PurchaseWebView {
    if (!::webView.isInitialized) {
      webView = PurchaseWebView(context)
      webView.a(mClient, rectF)
    }
    return webView
  }

  /**
   * The chapter details are passed to the web view before the page loads.
   */
  fun loadUrl(url: String) {
    getWebView()?.updateDetailInfo(chapterInfo)

    val businessService: BusinessService? = ServiceRegistry.instance.getService("BUSINESS") as BusinessService?
    businessService?.let {
      getWebView().loadUrl(businessService.appendParams(url))
    } ?: getWebView()?.loadUrl(url)
  }

  fun attachView(layout: FrameLayout?, v: View?) {
    // Skips null arguments and views already in this layout; otherwise detaches the view from its
    // old parent first.
    if (null != v && null != layout && v.parent != layout) {
      RectUtils.removeFromParent(v)

      // Reuses existing FrameLayout params, else fills the layout in both directions.
      val params = if (v.layoutParams is FrameLayout.LayoutParams) {
        v.layoutParams as FrameLayout.LayoutParams
      } else {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
      layout.addView(v, params)
      v.requestLayout()
    }
  }

  fun showPurchasePage(topView: FrameLayout): PurchaseWebView {
    attachView(topView, getWebView())
    loadUrl("https://books.example/feoffline/novel_reader/page/pay-page.html?reader_theme=${ReaderThemeState.INSTANCE.getThemeIndex()}")
    return getWebView()
  }

  /**
   * Draws nothing, since the content is the web view.
   */
  override fun render(args: RenderContext) {
  }

  override fun onDeselected() {
    super.onDeselected()
    // Uses the field directly, so the web view must already exist when selection changes.
    webView.hide()
  }

  override fun onSelected() {
    super.onSelected()
    webView.show()
    reportPurchaseShow(chapterInfo)
  }


  /**
   * from_item_id is the chapter before the one being sold, as given by the client's index
   * provider.
   */
  private fun reportPurchaseShow(info: NovelChapterDetailInfo) {
    // The cast requires mClient to be a NovelClient2, or it throws ClassCastException.
    val detailInfo = (mClient as NovelClient2).clientConfig.pageParams
    val appInfo = NovelDocker.getInstance().appInfo
    val params = JSONObject().apply {
      put("result_message", appInfo.getInfo().toString())
      put("app_name", appInfo.getAppName())
      put("from_channel", appInfo.getChannel())
      put("group_id", info.groupId)
      put("from_item_id", mClient.indexProvider.getPreviousChapterId(info.itemId))
      put("is_novel", "1")
      put("novel_id", mClient.bookInfoProvider?.bookData?.bookId)
      put("bookshelf_type", "novel")
      put("parent_enterfrom", detailInfo?.optString("parent_enterfrom", ""))
      put("enter_from", detailInfo?.optString("enter_from", ""))
      put("platform", info.novelData.platform)
      put("is_novel_reader", "1")
      put("item_id", info.itemId)
      put("parent_gid", detailInfo.optString("parent_gid", ""))
      put("genre", info.novelData.genre)
      put("category_name", detailInfo?.optString("category_name"))
    }

    val service = ReaderViewHelper.getComponent(mClient, ReportSender::class.java)
    service.report("show_content_go_purchase", params)
  }
}
