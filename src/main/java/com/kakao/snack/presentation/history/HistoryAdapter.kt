/*
 * Shows order history rows in a RecyclerView through ListAdapter, which diffs each submitted list
 * by orderId and by equality. Binding a row fills its date, tags, summary rows, payment method and
 * cost, and routes taps to the HistoryItemListener. Binding the last position also hands that
 * row's orderId to the listener so the next page can be loaded.
 */
package com.kakao.snack.presentation.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.snack.databinding.SnackItemHistoryBinding
import com.kakao.snack.databinding.SnackItemHistoryDetailInfoBinding

interface HistoryItemListener {
    fun onClickHistoryDetail(item: HistoryViewItem)
    fun onClickMoreHistory(item: HistoryViewItem)
    /** The last row was bound: the page after [lastBookingId] is due. */
    fun onLastItemBind(lastBookingId: String)
}

class HistoryAdapter(private val listener: HistoryItemListener) :
    ListAdapter<HistoryViewItem, HistoryAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SnackItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Fires on each bind of the last position, rebinds included. For example, with 20 items,
        // binding position 19 reports item 19's orderId, possibly more than once.
        if (position == itemCount - 1) listener.onLastItemBind(item.orderId)
    }

    inner class ViewHolder(private val binding: SnackItemHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoryViewItem) = with(binding) {
            tvDate.text = item.date
            tvTags.text = item.tags.joinToString(" ")
            tvTags.isVisible = item.tags.isNotEmpty()
            // Holders are recycled, so the rows of a previous item are removed first; without this
            // the summary would grow on each rebind.
            llSummaryInfo.removeAllViews()
            item.summaryInfo.forEach { (field, value) ->
                val row = SnackItemHistoryDetailInfoBinding.inflate(LayoutInflater.from(root.context), llSummaryInfo, true)
                row.field.text = field
                row.value.text = value
            }
            tvPaymentMethod.text = item.paymentMethod
            tvCost.text = item.cost
            root.setOnClickListener { listener.onClickHistoryDetail(item) }
            btnMore.setOnClickListener { listener.onClickMoreHistory(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<HistoryViewItem>() {
        /**
         * The same orderId means the same row, so an edited order updates in place instead of
         * being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: HistoryViewItem, newItem: HistoryViewItem) = oldItem.orderId == newItem.orderId
        override fun areContentsTheSame(oldItem: HistoryViewItem, newItem: HistoryViewItem) = oldItem == newItem
    }
}
