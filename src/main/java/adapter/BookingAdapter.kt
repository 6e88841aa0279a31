/*
 * Binds each BookingVo kind into a full-width TextView built in code. A bind first clears any
 * click left from the holder's last item, then sets the text. For the kinds that lead elsewhere,
 * it also sets a throttled listener that calls the matching constructor callback.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.setThrottledOnClickListener
import model.BookingVo

/**
 * The booking items of the G_TRIP booking screen, one text entry each. The driver entry opens its
 * photo (onItemClick gets the index and the photo list), the flight number entry asks for the
 * number, and the map, FAQ and service center entries run their callbacks.
 */
class BookingAdapter(
    private val onFaqClick: () -> Unit,
    private val onCenterClick: () -> Unit,
    private val onMapClick: () -> Unit,
    private val onItemClick: (Int, List<String>) -> Unit,
    private val onEnterFlightNumberClick: () -> Unit,
) : ListAdapter<BookingVo, BookingAdapter.BookingViewHolder>(object : DiffUtil.ItemCallback<BookingVo>() {
    /**
     * Items count as the same only when wholly equal, so an entry whose fields change is treated
     * as removed and reinserted rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: BookingVo, newItem: BookingVo) = oldItem == newItem
    override fun areContentsTheSame(oldItem: BookingVo, newItem: BookingVo) = oldItem == newItem
}) {

    class BookingViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder =
        BookingViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            /**
             * 16dp in pixels; at density 2.0 this is 32 px at the sides and 16 px at top and
             * bottom.
             */
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        })

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        // Holders are reused across kinds, so without the reset below a Message row could keep the
        // click listener of the Driver entry it showed before.
        val textView = holder.textView
        // Only the entries that lead somewhere are clickable.
        textView.setOnClickListener(null)
        textView.isClickable = false
        // An Info entry puts its title over one line per row, with label and value two spaces
        // apart: title "T" with row ("A", "1") gives "T\nA  1".
        when (val item = getItem(position)) {
            is BookingVo.Message -> textView.text = "${item.title}\n${item.message}"
            is BookingVo.Info -> textView.text =
                (listOf(item.title) + item.rows.map { (label, value) -> "$label  $value" }).joinToString("\n")
            is BookingVo.Driver -> {
                textView.text = "${item.name}\n${item.car} ${item.carNumber}"
                // The viewer gets index 0 of a one-element list holding the driver's photo URL.
                textView.setThrottledOnClickListener { onItemClick(0, listOf(item.photoUrl)) }
            }
            is BookingVo.FlightNumber -> {
                // A missing flight number is dropped, so the entry shows only its title until a
                // number is set.
                textView.text = listOfNotNull(item.title, item.flightNumber).joinToString("\n")
                textView.setThrottledOnClickListener { onEnterFlightNumberClick() }
            }
            is BookingVo.Map -> {
                textView.text = item.text
                textView.setThrottledOnClickListener { onMapClick() }
            }
            is BookingVo.Faq -> {
                textView.text = item.text
                textView.setThrottledOnClickListener { onFaqClick() }
            }
            is BookingVo.ServiceCenter -> {
                textView.text = item.text
                textView.setThrottledOnClickListener { onCenterClick() }
            }
        }
    }
}
