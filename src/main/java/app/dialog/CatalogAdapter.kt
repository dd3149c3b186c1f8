/*
 * Builds the rows of a chapter catalog list: each position reuses or inflates a row view, shows
 * the chapter title, and shows or hides a lock icon and a remark label based on the chapter's pay
 * and purchase status. Chapter data comes from the chapter-info storage cache, looked up by the
 * item's indexId, and from the wrapper itself only when there is no cached entry. An optional
 * CatalogPanel, set through setListener, restyles each row after it is bound and can be asked to
 * restyle all rows through notifyRefresh.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.novel.data.NeedPlay
import com.bytedance.novel.data.PurchaseStatus
import com.bytedance.novel.data.item.NovelChapterInfo
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.BaseIndexProvider
import com.bytedance.novel.proguard.ChapterInfoWrapper
import com.bytedance.novel.proguard.ListItemAdapter
import com.bytedance.novel.proguard.ReaderConfig

class CatalogAdapter(private var indexProvider: BaseIndexProvider, private var readerConfig: ReaderConfig) : ListItemAdapter<ChapterInfoWrapper>() {
    /**
     * Stays null until setListener is called; while it is null, rows keep the styling bound in
     * getView and notifyRefresh does nothing.
     */
    private var listener: CatalogPanel? = null

    fun setListener(panel: CatalogPanel) {
        listener = panel
    }

    /**
     * Widens setItems to public while only delegating to the base implementation with the same
     * arguments.
     */
    public override fun setItems(list: MutableList<ChapterInfoWrapper>, refresh: Boolean) {
        super.setItems(list, refresh)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        // A recycled row is reused as it is; a new row is inflated with parent supplying layout
        // params but not attached, as an adapter view must be.
        if (convertView == null) {
            convertView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.novel_reader_catalog_item, parent, false)
        }
        val view = convertView!!.findViewById<View>(R.id.novel_reader_catalog_item_title) as TextView
        val findViewById = convertView.findViewById<View>(R.id.novel_reader_catalog_item_remark) as TextView
        val imageView = convertView.findViewById<View>(R.id.novel_reader_catalog_item_lock) as ImageView
        val item: ChapterInfoWrapper = getItemAt(position)
        // A cached chapter takes priority, so a pay or purchase change stored in the cache shows
        // up here even when the wrapper carries older data.
        val novelChapterInfo: NovelChapterInfo = getChapterInfo(item)
        view.text = novelChapterInfo.title
        // FREE and UNDEFINE hide both the lock and the remark; LIMIT_FREE shows only the remark
        // with fixed text; PAY shows the lock only while the purchase status is NOT_PAID, so a
        // bought chapter looks the same as a free one.
        if (novelChapterInfo.getNeedPay() == NeedPlay.FREE.value || novelChapterInfo.getNeedPay() == NeedPlay.UNDEFINE.value) {
            imageView.setVisibility(View.GONE)
            findViewById.setVisibility(View.GONE)
        } else if (novelChapterInfo.getNeedPay() == NeedPlay.LIMIT_FREE.value) {
            imageView.setVisibility(View.GONE)
            findViewById.setVisibility(View.VISIBLE)
            findViewById.setText("限免")
        } else if (novelChapterInfo.getNeedPay() == NeedPlay.PAY.value) {
            if (novelChapterInfo.getPurchaseStatus() == PurchaseStatus.NOT_PAID.value) {
                imageView.setVisibility(View.VISIBLE)
                findViewById.setVisibility(View.GONE)
            } else {
                imageView.setVisibility(View.GONE)
                findViewById.setVisibility(View.GONE)
            }
        }
        // Styling runs after binding, so the panel sees the row in its bound state and can
        // override it, keyed by the item's indexId.
        if (listener != null) {
            listener!!.styleItem(convertView as ViewGroup, item.indexId)
        }
        return convertView
    }

    // Prefers the cached chapter info over the one carried by the item.
    fun getChapterInfo(item: ChapterInfoWrapper): NovelChapterInfo {
        // When the cache has no entry for this indexId, the wrapper's own chapterInfo is returned
        // instead.
        val cache: NovelChapterInfo? = getStorageImpl<NovelChapterInfoStorage>(NovelChapterInfoStorage::class.java).getCache(item.indexId) as NovelChapterInfo?
        return if (cache == null) item.chapterInfo else cache
    }

    /**
     * Asks the panel to restyle rows rather than rebinding them through the adapter.
     */
    fun notifyRefresh() {
        if (listener != null) {
            listener!!.refreshItemStyles()
        }
    }
}
