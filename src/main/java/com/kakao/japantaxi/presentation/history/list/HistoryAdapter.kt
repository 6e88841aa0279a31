/*
 * The adapter keeps its own list of bookings. updateItems appends each new page to the end, and
 * deleteItem removes a booking matched by its id. After either change it tells the view through
 * onItemUpdated. Rows are plain text views built in code. Binding the last row asks the view for
 * the next page.
 */
package com.kakao.japantaxi.presentation.history.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import java.text.DateFormat

/**
 * Rows of the history list: the booking time, the taxi company and the pick-up and drop-off. A
 * tap opens the detail, a long tap asks to delete, and reaching the last row asks for the next
 * page.
 */
class HistoryAdapter(
    private val viewModel: HistoryViewModel,
    private val view: HistoryView
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    private val items = mutableListOf<BookingHistory>()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun updateItems(newItems: List<BookingHistory>) {
        // The old size is where the new rows start. For example, with 20 rows and a page of 10,
        // rows 20 to 29 are announced as inserted.
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
        view.onItemUpdated()
    }

    fun deleteItem(item: BookingHistory) {
        // Rows match by bookingId, not by the object itself. An unknown booking changes nothing
        // and triggers no notification.
        val index = items.indexOfFirst { it.bookingId == item.bookingId }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
        view.onItemUpdated()
    }

    fun isHistoryEmpty(): Boolean = items.isEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // This turns 16dp into pixels for the screen's density.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = buildString {
            append(DateFormat.getDateTimeInstance().format(item.bookingCreateAt))
            append('\n').append(item.companyName)
            // When the address is null, the place's search keyword is shown instead, and the same
            // goes for the drop-off on the next line.
            append('\n').append(item.pickup.address ?: item.pickup.searchKeyword)
            append('\n').append(item.dropoff.address ?: item.dropoff.searchKeyword)
        }
        holder.text.setOnClickListener { view.gotoHistoryDetail(item) }
        holder.text.setOnLongClickListener {
            view.deleteItem(item)
            // Returning true consumes the long tap, so the click listener does not also fire.
            true
        }
        // Whenever the last row is bound, the page after its booking id is requested.
        if (position == items.size - 1) {
            view.loadMoreItems(item.bookingId)
        }
    }
}
