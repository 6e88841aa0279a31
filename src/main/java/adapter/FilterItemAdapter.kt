/*
 * Shows each FilterItem as a padded TextView with a short label, all sending taps to the same
 * callback; the list diffs by item equality.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import item.FilterItem

/**
 * The applied-filter chips of the older car selection screen; tapping any chip calls onClick
 * (the screen then opens the filter dialog).
 */
class FilterItemAdapter(
    private val onClick: () -> Unit
) : ListAdapter<FilterItem, FilterItemAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * No layout params are set here, so the layout manager's defaults apply when the view is
     * attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Segment and Fuel rows show the name of their group or fuel type; Premium and Seater use
        // fixed labels.
        holder.textView.text = when (val item = getItem(position)) {
            is FilterItem.Segment -> item.segmentGroup.name
            is FilterItem.Fuel -> item.fuelType.name
            FilterItem.Premium -> "PREMIUM"
            FilterItem.Seater -> "7+"
        }
        // No position or item is passed, so the callback cannot tell which chip was tapped.
        holder.textView.setOnClickListener { onClick() }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FilterItem>() {
            override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem == newItem
        }
    }
}
