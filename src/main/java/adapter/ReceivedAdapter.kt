/*
 * Shows each BookingReceivedVo as one padded TextView; items diff by whole equality.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.BookingReceivedVo

/** The head of a received G_TRIP booking (title, subtitle, reservation number). */
class ReceivedAdapter : ListAdapter<BookingReceivedVo, ReceivedAdapter.ViewHolder>(object : DiffUtil.ItemCallback<BookingReceivedVo>() {
    /**
     * Any changed field makes the diff treat the item as removed and reinserted, not updated in
     * place.
     */
    override fun areItemsTheSame(oldItem: BookingReceivedVo, newItem: BookingReceivedVo) = oldItem == newItem
    override fun areContentsTheSame(oldItem: BookingReceivedVo, newItem: BookingReceivedVo) = oldItem == newItem
}) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            /**
             * 16dp at the sides and 8dp at top and bottom, converted for the display density.
             */
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Null fields are dropped, so a missing subtitle leaves title and reservation number on
        // two lines with no blank between; all three null gives empty text.
        holder.textView.text = listOfNotNull(item.title, item.subtitle, item.reservationNumber).joinToString("\n")
    }
}
