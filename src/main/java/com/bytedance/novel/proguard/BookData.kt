package com.bytedance.novel.proguard

/**
 * The book the reader has open: its id, its name and whether it is completed (null while not
 * known).
 */
open class BookData(var bookId: String) {
    var bookName: String = ""
    var isBookCompleted: Boolean? = null

    /**
     * Takes over the other book's values.
     */
    open fun reset(bookData: BookData) {
        bookId = bookData.bookId
        bookName = bookData.bookName
        isBookCompleted = bookData.isBookCompleted
    }
}
