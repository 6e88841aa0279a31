package com.kakao.parking.vertical

import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.data.model.Pick

/**
 * The picks of the history screen and what the list may ask the screen for: the next page (after
 * the given token), a refresh, and hiding a pick. Changes are passed on to the list's adapter.
 */
class HistoryAdapter {

    private val items = mutableListOf<Pick>()

    var loadMoreHistory: (String?) -> Unit = {}
    var refreshHistory: () -> Unit = {}
    var deleteHistory: (Pick, Int) -> Unit = { _, _ -> }

    internal var recyclerAdapter: RecyclerView.Adapter<*>? = null

    val count: Int
        get() = items.size

    fun getItem(position: Int): Pick = items[position]

    fun addItems(picks: List<Pick>) {
        items.addAll(picks)
    }

    fun removeItem(pick: Pick) {
        items.remove(pick)
    }

    fun clearItems() {
        items.clear()
    }

    fun notifyDataSetChanged() {
        recyclerAdapter?.notifyDataSetChanged()
    }

    fun notifyDataRemoved(position: Int) {
        recyclerAdapter?.notifyItemRemoved(position)
    }

    fun notifyDataRangeChanged(start: Int, end: Int) {
        // end is a position (the new count), so the range may be empty.
        if (end > start) recyclerAdapter?.notifyItemRangeChanged(start, end - start)
    }
}
