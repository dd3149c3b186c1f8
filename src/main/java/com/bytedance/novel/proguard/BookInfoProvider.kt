package com.bytedance.novel.proguard

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the book the reader has open. Setting [bookData] tells every listener, so views that show
 * the book (the catalog title, the cover) follow when the book info arrives or changes.
 */
open class BookInfoProvider @JvmOverloads constructor(initial: BookData = BookData("")) : ReaderComponent {

    private val listeners = CopyOnWriteArrayList<EventListener<BookData>>()

    open var bookData: BookData = initial
        set(value) {
            field = value
            for (listener in listeners) {
                listener.onEvent(value)
            }
        }

    fun addListener(listener: EventListener<BookData>) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: EventListener<BookData>) {
        listeners.remove(listener)
    }

    override fun onDestroy() {
        listeners.clear()
    }
}
