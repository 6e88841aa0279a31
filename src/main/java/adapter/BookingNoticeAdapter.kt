/*
 * Shows each submitted list of sentences as one full-width padded TextView, one sentence per line.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView


/** The notices of a G_TRIP booking: the whole list of sentences is one item. */
class BookingNoticeAdapter : ListAdapter<List<String>, BookingNoticeAdapter.ViewHolder>(object : DiffUtil.ItemCallback<List<String>>() {
    /**
     * Lists holding the same sentences in the same order match, so resubmitting equal notices
     * rebinds nothing.
     */
    override fun areItemsTheSame(oldItem: List<String>, newItem: List<String>) = oldItem == newItem
    override fun areContentsTheSame(oldItem: List<String>, newItem: List<String>) = oldItem == newItem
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
        // ["A", "B"] gives "A\nB"; an empty list gives empty text.
        holder.textView.text = item.joinToString("\n")
    }
}
