package com.bytedance.novel.proguard

import android.widget.BaseAdapter

/**
 * List adapter over a list of items of type T (the catalog rows). Subclasses build the row views
 * in getView and read their item with [getItemAt] (position).
 */
abstract class ListItemAdapter<T> : BaseAdapter() {

    private val items = ArrayList<T>()

    /**
     * Replaces the items with [list]; with [refresh] the list view is told to redraw at once.
     */
    protected open fun setItems(list: MutableList<T>, refresh: Boolean) {
        items.clear()
        items.addAll(list)
        if (refresh) {
            notifyDataSetChanged()
        }
    }

    /** The item at [position]. */
    fun getItemAt(position: Int): T = items[position]

    /** Drops the items when the list is torn down, so the adapter no longer holds them. */
    fun release() {
        items.clear()
        notifyDataSetInvalidated()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
