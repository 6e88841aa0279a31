/*
 * Shows one balance row at adapter position 0, followed by the paged records. An
 * AsyncPagedListDiffer computes list changes off the main thread and reports them through a
 * callback that shifts every position down by one. getItemCount and onBindViewHolder apply the
 * same offset, so adapter position p shows record p - 1. The balance can be set at any time,
 * independently of the records. Clicks on the cancel button flow out through a relay that never
 * ends or errors.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.format
import app.ui.util.formatMoney
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.user.repository.model.BalancePointRecords.Record
import com.kakao.taxi.R
import io.reactivex.Observable
import org.threeten.bp.format.DateTimeFormatter

/**
 * The point records of the point management screen: the balance first, then the paged records.
 * A cancellable record has a button that emits it through [cancelPayment].
 */
@Suppress("DEPRECATION")
class RecordsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A PublishRelay does not replay, so a click made before anyone subscribes to cancelPayment is
     * lost.
     */
    private val cancelPaymentRelay: PublishRelay<Record> = PublishRelay.create()

    /**
     * hide() keeps subscribers from casting back to the relay and pushing records into it.
     */
    val cancelPayment: Observable<Record> = cancelPaymentRelay.hide()

    /**
     * The balance shown above the records; null until it is loaded.
     */
    var balance: Long? = null
        set(value) {
            field = value
            // Row 0 exists even before any list is submitted, because getItemCount is at least 1,
            // so this notify is always in range.
            notifyItemChanged(0)
        }

    /**
     * The records sit after the balance row, so their updates are moved down by one.
     */
    private val differ = AsyncPagedListDiffer(
        object : ListUpdateCallback {
            // For example, when the first page of 20 records is inserted at list index 0, adapter
            // positions 1 to 20 are notified.
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)

            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)

            // Both ends are shifted, so a move between records never touches the balance row.
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)

            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + 1, count, payload)
        },
        AsyncDifferConfig.Builder(DIFF).build()
    )

    fun submit(records: PagedList<Record>) {
        // Each new PagedList is diffed against the previous one through DIFF, and the updates
        // arrive through the shifted callback above.
        differ.submitList(records)
    }

    /**
     * The extra 1 is the balance row. With no list submitted, differ.itemCount is 0, so only the
     * balance row shows.
     */
    override fun getItemCount(): Int = differ.itemCount + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_BALANCE else TYPE_RECORD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_BALANCE) {
            BalanceViewHolder(inflater.inflate(R.layout.home_point_records_balance_item, parent, false))
        } else {
            RecordViewHolder(inflater.inflate(R.layout.home_point_records_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are told apart by their class. For a record, position - 1 undoes the shift:
        // adapter position 3 reads record index 2.
        when (holder) {
            is BalanceViewHolder -> holder.bind(balance)
            // Reading the item also tells the paged list where the user is, so it loads the next page.
            is RecordViewHolder -> holder.bind(differ.getItem(position - 1))
        }
    }

    private class BalanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes creation fail at once if the layout has no view with this id.
         */
        private val amount: TextView = view.findViewById<TextView>(R.id.amount)!!

        fun bind(balance: Long?) {
            // A null balance sets null text, so the row stays blank until the balance arrives.
            amount.text = balance?.let {
                format(R.string.base_format_won_price, itemView.context, "fare" to it.formatMoney())
            }
        }
    }

    /**
     * It is inner so its click listener can reach cancelPaymentRelay.
     */
    private inner class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val actionType: TextView = view.findViewById<TextView>(R.id.action_type)!!
        private val createdAt: TextView = view.findViewById<TextView>(R.id.created_at)!!
        private val amount: TextView = view.findViewById<TextView>(R.id.amount)!!
        private val cancel: Button = view.findViewById<Button>(R.id.cancel)!!

        fun bind(record: Record?) {
            // A placeholder row stays empty until its page is loaded.
            actionType.text = record?.action_type
            createdAt.text = record?.created_at?.format(DATE_FORMATTER)
            amount.text = record?.let {
                // MINUS gives "-" and every other type gives "+", placed in front of the formatted
                // amount: MINUS with total_amount 1500 shows "-" followed by the won price of
                // 1500.
                val sign = if (it.balance_record_type == Record.Type.MINUS) "-" else "+"
                sign + format(R.string.base_format_won_price, itemView.context, "fare" to it.total_amount.formatMoney())
            }
            // Only cancellable == true shows the button; false, or a null placeholder record,
            // hides it.
            cancel.visibility = if (record?.cancellable == true) View.VISIBLE else View.GONE
            // The listener is set again on every bind because holders are recycled. It captures
            // the record bound now, and a placeholder emits nothing.
            cancel.setOnClickListener { record?.let(cancelPaymentRelay::accept) }
        }
    }

    companion object {
        private const val TYPE_BALANCE = 0
        private const val TYPE_RECORD = 1

        /**
         * Renders as year.month.day hour:minute, with a 24-hour clock.
         */
        private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm")

        private val DIFF = object : DiffUtil.ItemCallback<Record>() {
            // Identity is balance_record_id, so an edited record counts as a change to the same
            // item rather than a removal plus an insert.
            override fun areItemsTheSame(oldItem: Record, newItem: Record): Boolean =
                oldItem.balance_record_id == newItem.balance_record_id

            // Contents are compared with the equals of Record.
            override fun areContentsTheSame(oldItem: Record, newItem: Record): Boolean = oldItem == newItem
        }
    }
}
