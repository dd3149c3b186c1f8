package com.bytedance.novel.pangolin.data

/**
 * Told of the books that a bookshelf-add request put on the shelf.
 */
interface IAddBookshelfListener {
    fun onAdded(books: List<BookshelfBookInfo>)
}
