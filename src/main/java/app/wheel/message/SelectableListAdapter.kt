/*
 * Shows arbitrary items as text rows and can optionally mark one row as selected with a check
 * icon. Binding reads selectedPosition to pick the icon and selected state. A click moves
 * selectedPosition, rebinds the old and new rows, and then reports the position to the caller.
 */
package app.wheel.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources8.DrawableResources
import app.wheel.databinding.SimpleListItemBinding

class SelectableListAdapter(
    private val data: List<Any>,
    private val selectable: Boolean,
    private var selectedPosition: Int,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectableListAdapter.ItemViewHolder>() {
    private lateinit var binding: SimpleListItemBinding

    class ItemViewHolder(val itemBinding: SimpleListItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * The highlight moves only in selectable mode. A value of -1 means nothing was selected, so
     * there is no old row to refresh.
     */
    private fun onItemClicked(holder: ItemViewHolder, position: Int, view: View?) {
        if (selectable) {
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition)
            }
            // This uses the holder's current position, while onItemClick below gets the position
            // captured when the row was bound.
            selectedPosition = holder.absoluteAdapterPosition
            notifyItemChanged(selectedPosition)
        }
        onItemClick(position)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = data[position]

        holder.itemBinding.apply {
            text.text = item.toString()

            if (selectable) {
                // For example, with selectedPosition 2, only row 2 gets the check icon on its end
                // side, and every other row gets a transparent end drawable.
                val itemSelected = position == selectedPosition
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (itemSelected) DrawableResources.ic_24_check_on else android.R.color.transparent,
                    0
                )
                text.isSelected = itemSelected
            }
        }

        holder.itemView.setOnClickListener {
            onItemClicked(holder, position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Each call overwrites this field, so it only refers to the most recently inflated row.
        binding = SimpleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }
}
