/*
 * Shows each item's toString in a list row and, when selectable, keeps a single selected position
 * marked with a check drawable. The click listener in onCreateViewHolder updates selectedPosition
 * and notifies the old and new rows. Those rows are then rebound by onBindViewHolder, which
 * redraws the checkmark from the stored position. The click is then reported to onItemClick. A
 * selectedPosition of -1 means nothing is selected.
 */
package app.dialog

import agreement.ui.SimpleListItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.resources8.DrawableResources
import app.ui.util.setupAccessibility

/**
 * RecyclerView adapter for a list of items with optional single selection
 */
class SelectionAdapter(
    private val data: List<Any>,
    private val selectable: Boolean,
    private var selectedPosition: Int,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectionAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = SimpleListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The listener is set once per holder and reads absoluteAdapterPosition at click time, so
        // a recycled holder reports its current row.
        return ItemViewHolder(binding).also { holder ->
            holder.binding.root.setOnClickListener {
                if (selectable) {
                    val oldPosition = selectedPosition
                    selectedPosition = holder.absoluteAdapterPosition
                    // With no prior selection (-1) there is no old row to refresh; otherwise,
                    // moving from row 2 to row 5 rebinds both rows.
                    if (oldPosition != -1) {
                        notifyItemChanged(oldPosition)
                    }
                    notifyItemChanged(selectedPosition)
                }
                // onItemClick runs for every click, even when selection is disabled.
                onItemClick(holder.absoluteAdapterPosition)
            }
            // Announce the item as a button for accessibility services
            holder.binding.root.setupAccessibility() {
                it.className = Button::class.java.name
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = data[position]

        holder.binding.text.text = item.toString()

        // When not selectable, rows get no check drawable and no selected state.
        if (selectable) {
            val isSelected = position == selectedPosition
            // Show checkmark when selected
            holder.binding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                if (isSelected) DrawableResources.ic_24_check_on else android.R.color.transparent,
                0
            )
            holder.binding.text.isSelected = isSelected
        }
    }

    /**
     * Item holder for RecyclerView
     */
    class ItemViewHolder(val binding: SimpleListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
