package com.kakao.bike.presentation.screen.history.history

import androidx.recyclerview.widget.RecyclerView
import com.kakao.bike.model.api.Trip

/**
 * The trip records of the history list and what the list may ask the screen for: the next page
 * (after the given trip id), a refresh, hiding a record, and taking the parking photo of a trip.
 * Changes are passed on to the list's adapter (AdapterWrapper).
 */
class HistoryAdapter {
    private val items = mutableListOf<Trip.Record>()

    internal var startAlteLioActivity: (Long) -> Unit = {}
        private set
    internal var loadMoreHistory: (Long?) -> Unit = {}
        private set
    internal var refreshHistory: () -> Unit = {}
        private set
    internal var deleteHistory: (Trip.Record, Int) -> Unit = { _, _ -> }
        private set

    /** Id of the trip whose parking photo was asked for last. */
    internal var alteLioTripId: Long? = null

    internal var recyclerAdapter: RecyclerView.Adapter<*>? = null

    val count: Int
        get() = items.size

    fun getItem(position: Int): Trip.Record = items[position]

    fun setStartAlteLioActivity(action: (Long) -> Unit) {
        startAlteLioActivity = { tripId ->
            alteLioTripId = tripId
            action(tripId)
        }
    }

    fun setLoadMoreHistory(action: (Long?) -> Unit) {
        loadMoreHistory = action
    }

    fun setRefreshHistory(action: () -> Unit) {
        refreshHistory = action
    }

    fun setDeleteHistory(action: (Trip.Record, Int) -> Unit) {
        deleteHistory = action
    }

    fun addItems(records: List<Trip.Record>) {
        items.addAll(records)
    }

    fun removeItem(tripId: Long) {
        items.removeAll { it.id == tripId }
    }

    fun clearItems() {
        items.clear()
    }

    /** The parking photo was not registered: the list is loaded again from the first page. */
    fun alteLioFail() {
        alteLioTripId = null
        refreshHistory()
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
