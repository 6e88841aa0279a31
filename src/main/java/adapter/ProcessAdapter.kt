/*
 * Shows each BookingProcessVo as one padded TextView; items diff by whole equality, so any field
 * change replaces the row rather than updating it.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources4.StringIds
import model.BookingProcessVo

/** Where a received G_TRIP booking stands: its status, and a line while the boarding is being prepared. */
class ProcessAdapter : ListAdapter<BookingProcessVo, ProcessAdapter.ViewHolder>(object : DiffUtil.ItemCallback<BookingProcessVo>() {
    override fun areItemsTheSame(oldItem: BookingProcessVo, newItem: BookingProcessVo) = oldItem == newItem
    override fun areContentsTheSame(oldItem: BookingProcessVo, newItem: BookingProcessVo) = oldItem == newItem
}) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            /**
             * 16dp at the sides and half that at top and bottom, in pixels for the display
             * density.
             */
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The context resolves the string resource for the device's current configuration.
        val context = holder.textView.context
        // The status value is always the first line; the preparation string is added as a second
        // line only while isBoardingPreparation is true.
        holder.textView.text = if (item.isBoardingPreparation) {
            item.status.value + "\n" + context.getString(StringIds.galnemex_booking_operation_preparation)
        } else {
            item.status.value
        }
    }
}
