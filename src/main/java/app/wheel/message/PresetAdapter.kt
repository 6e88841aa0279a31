/*
 * Shows preset strings, each in its own TextView row, and reports taps through the constructor
 * callback.
 */
package app.wheel.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.inflate
import app.wheel.LayoutIds
import layoutcontainer.ContainerViewOwner

/**
 * Preset strings; a tap passes the string and its current position to onSelectPreset.
 */
class PresetAdapter(
    private val onSelectPreset: (String, Int) -> Unit
) : ListAdapter<String, PresetAdapter.PresetViewHolder>(object : DiffUtil.ItemCallback<String>() {
    /**
     * A string is matched by value, so the identity check and the content check are the same test.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder =
        PresetViewHolder(parent.inflate(LayoutIds.wheel_item_message_preset))

    // The layout root must be a TextView, because the cast below throws otherwise.
    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        (itemView as TextView).text = item
        itemView.setOnClickListener {
            // The position is read at tap time, not captured at bind, so it reflects moves made
            // since binding. Taps during removal, when the position is NO_POSITION, are dropped.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onSelectPreset(item, currentPosition)
            }
        }
    }

    class PresetViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        ContainerViewOwner
}
