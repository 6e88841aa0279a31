/*
 * Shows a whole list of trip history at a time. updateItems replaces all items and redraws every
 * row, which fits a caller that hands in a full snapshot each time, like HistoryViewModel's list.
 * Each bound row reports taps with its own History. Binding the last row asks the caller for more.
 */
package com.kakao.navi.presentation.screen.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.navi.data.remote.model.History
import com.kakao.taxi.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Rows of the trip history: date, departure and arrival, total fare. Binding the last row calls
 * onLastItemVisible, so the next page is asked for as the list is scrolled to its end.
 */
class HistoryAdapter(
    private val context: Context,
    private val onLastItemVisible: () -> Unit,
    private val onClickHistoryItem: (History) -> Unit,
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    private val items = mutableListOf<History>()
    /**
     * Formats in a fixed pattern of year.month.day and 24-hour time, with Korean locale rules
     * whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA)

    fun updateItems(newItems: List<History>) {
        // The items are copied, so later changes to the caller's list do not reach the adapter
        // until the next update.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.navi_item_history, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = items[position]
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds.
        holder.date.text = dateFormat.format(history.departure_time)
        // Null text fields become empty, so a recycled row never keeps an earlier trip's text.
        holder.departure.text = history.departure_point ?: ""
        holder.arrival.text = history.arrival_point ?: ""
        holder.fare.text = history.total_fare ?: ""
        // The listener is set again on each bind, so a recycled holder reports the row it shows
        // now.
        holder.itemView.setOnClickListener { onClickHistoryItem(history) }
        // Fires on every bind of the last row, including rebinds after notifyDataSetChanged, so
        // the callback must ignore repeated calls.
        if (position == items.size - 1) {
            onLastItemVisible()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail if navi_item_history lacks one of these ids.
         */
        val date: TextView = view.findViewById<TextView>(R.id.navi_history_item_date)!!
        val departure: TextView = view.findViewById<TextView>(R.id.navi_history_item_departure)!!
        val arrival: TextView = view.findViewById<TextView>(R.id.navi_history_item_arrival)!!
        val fare: TextView = view.findViewById<TextView>(R.id.navi_history_item_fare)!!
    }
}
