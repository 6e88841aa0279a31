/*
 * Shows the StatusType values submitted through ListAdapter, one padded TextView per value showing
 * its name. DiffUtil compares entries by equality, so only changed positions are rebound.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import status.StatusType

/**
 * The order detail's progress steps, one plain text row a step.
 */
class StatusAdapter : ListAdapter<StatusType, StatusAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            // 8 dp converted to pixels; at a density of 3.0 that is 24 px on each side, and toInt
            // drops any fraction.
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = getItem(position).name
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<StatusType>() {
            // Items and contents both compare by equality, so a changed step counts as a removal
            // plus an insertion, not an in-place update.
            override fun areItemsTheSame(oldItem: StatusType, newItem: StatusType) = oldItem == newItem
            override fun areContentsTheSame(oldItem: StatusType, newItem: StatusType) = oldItem == newItem
        }
    }
}
