/*
 * Shows the flight booking history as a list. ListAdapter diffs each submitted list with Diff, and
 * ViewHolder fills a row from a HistoryItem. Every click, and the binding of the last row, is
 * reported to the HistoryItemListener given at construction.
 */
package com.kakao.flight.presentation.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

interface HistoryItemListener {
    fun onClickHistoryDetail(item: HistoryItem)
    fun onClickDeleteHistory(item: HistoryItem)
    /** The last row was bound: the page after [lastBookingId] is due. */
    fun onLastItemBind(lastBookingId: String)
}

class HistoryListAdapter(private val listener: HistoryItemListener) :
    ListAdapter<HistoryItem, HistoryListAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.flight_item_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Binding the last position reports that row's bookingId so the listener can load the next
        // page. A row can be bound again, so the listener may hear the same id more than once.
        if (position == itemCount - 1) listener.onLastItemBind(item.bookingId)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: HistoryItem) = with(itemView) {
            findViewById<TextView>(R.id.tv_date)!!.text = item.date
            val summary = findViewById<LinearLayout>(R.id.ll_summary_info)!!
            // Holders are reused, so rows left from an earlier item are cleared first; without
            // this each bind would append to them.
            summary.removeAllViews()
            item.summaryInfo.forEach { (field, value) ->
                val row = LayoutInflater.from(context).inflate(R.layout.flight_history_detail_item, summary, false)
                row.findViewById<TextView>(R.id.field)!!.text = field
                row.findViewById<TextView>(R.id.value)!!.text = value
                summary.addView(row)
            }
            findViewById<TextView>(R.id.tv_payment_method)!!.text = item.paymentMethod
            findViewById<TextView>(R.id.tv_fare)!!.text = item.fare
            setOnClickListener { listener.onClickHistoryDetail(item) }
            findViewById<View>(R.id.btn_delete)!!.setOnClickListener { listener.onClickDeleteHistory(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<HistoryItem>() {
        /**
         * Rows are matched by bookingId and redrawn only when some property of the data class
         * differs.
         */
        override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem) = oldItem.bookingId == newItem.bookingId
        override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem) = oldItem == newItem
    }
}
