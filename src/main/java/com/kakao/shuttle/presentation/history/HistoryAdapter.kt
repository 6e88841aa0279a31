/*
 * Shows the shuttle booking history as a RecyclerView list that grows a page at a time. The
 * adapter owns the rows, and the host appends each fetched page through addItems. Binding the last
 * row calls loadMoreItems with that row's booking id, so the host can fetch the next page. A tap
 * on a row goes back through gotoHistoryDetail with that row's item.
 */
package com.kakao.shuttle.presentation.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.shuttle.model.CouponItem
import com.kakao.taxi.R
import java.text.SimpleDateFormat
import java.util.Locale

interface HistoryListener {
    fun gotoHistoryDetail(item: CouponItem)
    /** The last row was bound: the page after [lastBookingId] is due. */
    fun loadMoreItems(lastBookingId: String)
}

/** The bookings shown so far; pages are appended as they arrive. */
class HistoryAdapter(private val listener: HistoryListener) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    private val items = mutableListOf<CouponItem>()

    /** The booking id the next page was last asked after, so a rebind asks no second time. */
    private var requestedAfter: String? = null

    val isHistoryEmpty: Boolean
        get() = items.isEmpty()

    /**
     * Notifies only the appended range, so rows already on screen are not rebound. An empty page
     * notifies a zero-length range and changes nothing.
     */
    fun addItems(list: List<CouponItem>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shuttle_item_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Asks at most once per distinct last row. Binding last row "B20" requests after "B20";
        // scrolling it off and back asks nothing more. An empty reply keeps "B20" last, so paging
        // then stops.
        if (position == itemCount - 1 && item.bookingId != requestedAfter) {
            requestedAfter = item.bookingId
            listener.loadMoreItems(item.bookingId)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: CouponItem) = with(itemView) {
            // A boardingDate that fails this pattern, or is null from Gson, gives a null date here
            // instead of an exception. The date view is then blank.
            val date = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(item.boardingDate) }.getOrNull()
            findViewById<TextView>(R.id.tv_date)!!.text = date?.let { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it) } ?: ""
            findViewById<TextView>(R.id.tv_shuttle_name)!!.text = item.shuttleName
            findViewById<TextView>(R.id.tv_fare)!!.text = item.fare
            setOnClickListener { listener.gotoHistoryDetail(item) }
        }
    }
}
