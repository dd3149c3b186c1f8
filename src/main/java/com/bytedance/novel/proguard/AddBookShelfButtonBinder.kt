/*
 * Sets up the add-to-bookshelf button in the host's menu. run() finds the TextView, sets its label
 * and attaches a click listener. A click does something only when the host's client is a
 * NovelClient2: it asks the client's data source to add the current book and passes a callback. On
 * success the callback marks the stored book as in the shelf, refreshes book info and redraws the
 * menu and button. On failure it logs the error and shows a short toast.
 */
package com.bytedance.novel.proguard

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.NovelSimpleInfo
import com.bytedance.novel.pangolin.R

class AddBookShelfButtonBinder(private val host: CatalogDialogBase) : Runnable {
    override fun run() {
        // The view is looked up only once and kept on the host, so later runs reuse it.
        if (host.addBookshelfView == null) {
            host.addBookshelfView = host.menuView.findViewById<TextView?>(R.id.add_bookshelf)
        }
        host.addBookshelfView?.text = "加入书架"
        host.addBookshelfView?.setOnClickListener(AddBookShelfClickListener())
    }

    inner class AddBookShelfClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val client = host.client
            // With any other client type the click does nothing.
            if (client is NovelClient2) {
                val book = client.bookInfoProvider.bookData
                val callback = AddBookShelfCallback(book, client)
                // With a null data source, addToBookShelf is not called, so neither callback
                // method runs.
                client.dataSource?.addToBookShelf(book, callback)
            }
        }

        inner class AddBookShelfCallback(
            private val bookData: BookData,
            private val client: NovelClient2
        ) : Observer3<String> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(data: String) {
                onAddShelfSucceeded(data as String)
            }

            fun onAddShelfSucceeded(t: String) {
                client.dataSource?.onAddBookShelfSuccess(host.getContext())
                val originData = client.bookInfoProvider.bookData
                // Only a NovelSimpleInfo carries the inShelf flag; it is set and written back so
                // the provider holds the updated object.
                if (originData is NovelSimpleInfo) {
                    originData.inShelf = "1"
                    client.bookInfoProvider.bookData = originData
                }
                // The id comes from the book captured at click time, not from the provider's
                // current book read above.
                val bookId = bookData.bookId
                NovelDataManager.getNovelInfoById(bookId, client.sessionInfo.sourceId)
                host.refreshMenu()
                host.updateBookshelfButton()
                NovelLog.log("NovelSdk.CustomReaderMenuDialog", "succeed $t")
            }

            override fun onError(throwable: Throwable) {
                NovelLog.log(
                    "NovelSdk.CustomReaderMenuDialog",
                    "failed ${throwable.message}"
                )
                Toast.makeText(
                    host.getContext(),
                    "加入书架失败",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }
}
