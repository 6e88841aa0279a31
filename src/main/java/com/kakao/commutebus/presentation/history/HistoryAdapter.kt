/*
 * Shows commute bus booking rows in a RecyclerView through ListAdapter, which diffs each submitted
 * list by booking id and item equality. Each bind rebuilds the row's summary rows and click
 * handler. Binding the last position asks the listener for the page after that row's id.
 */
package com.kakao.commutebus.presentation.history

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
    fun onClickHistoryDetail(item: HistoryViewItem)
    /** The last row was bound: the page after [lastBookingId] is due. */
    fun onLastItemBind(lastBookingId: String)
}

class HistoryAdapter(private val listener: HistoryItemListener) :
    ListAdapter<HistoryViewItem, HistoryAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.commutebus_item_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Runs on each bind of the final position, rebinds included, so the same id can reach the
        // listener more than once.
        if (position == itemCount - 1) listener.onLastItemBind(item.bookingId)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: HistoryViewItem) = with(itemView) {
            findViewById<TextView>(R.id.tv_date)!!.text = item.date
            val summary = findViewById<LinearLayout>(R.id.ll_summary_info)!!
            // Recycled holders still hold the previous item's summary rows; without this the new
            // rows would be added on top of them.
            summary.removeAllViews()
            item.summaryInfo.forEach { (field, value) ->
                val row = LayoutInflater.from(context).inflate(R.layout.commutebus_item_history_detail, summary, false)
                row.findViewById<TextView>(R.id.field)!!.text = field
                row.findViewById<TextView>(R.id.value)!!.text = value
                summary.addView(row)
            }
            findViewById<TextView>(R.id.tv_payment_method)!!.text = item.paymentMethod
            findViewById<TextView>(R.id.tv_fare)!!.text = item.fare
            // Set on every bind so that a reused holder reports the item it now shows.
            setOnClickListener { listener.onClickHistoryDetail(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<HistoryViewItem>() {
        override fun areItemsTheSame(oldItem: HistoryViewItem, newItem: HistoryViewItem) = oldItem.bookingId == newItem.bookingId
        /**
         * HistoryViewItem is a data class, so this compares all six fields, the summary pairs
         * included; any difference rebinds the row.
         */
        override fun areContentsTheSame(oldItem: HistoryViewItem, newItem: HistoryViewItem) = oldItem == newItem
    }
}
