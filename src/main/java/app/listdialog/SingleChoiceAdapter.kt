/*
 * Shows a fixed list of ListItem rows, of which at most one is marked selected. selectedPosition
 * is the only mutable state: setSelection moves it and rebinds the old and new rows.
 * onBindViewHolder derives each row's name colour, info icon and click handler from
 * selectedPosition and the item's disabled flag. Taps are only reported through
 * OnItemClickListener with the clicked position, and the caller decides whether to call
 * setSelection.
 */
package app.listdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ui.binding.SingleChoiceItemBinding
import app.resources8.ColorResources

class SingleChoiceAdapter<T>(
    val context: Context,
    datas: List<ListItem<T>>
) : RecyclerView.Adapter<SingleChoiceAdapter<T>.ChoiceViewHolder>() {
    private val items = datas
    /**
     * -1 means nothing is selected, and getSelectionItem then returns null.
     */
    private var selectedPosition = -1
    private var onItemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun getSelectionItem(): ListItem<T>? {
        return if (selectedPosition == -1) null else items[selectedPosition]
    }

    fun setOnItemClickLitener(mOnItemClickLitener: OnItemClickListener) {
        onItemClickListener = mOnItemClickLitener
    }

    /**
     * Example: moving the selection from 2 to 5 rebinds rows 2 and 5; the first call, starting
     * from -1, rebinds only the new row.
     */
    fun setSelection(position: Int) {
        val lastPos = selectedPosition
        this.selectedPosition = position
        if (lastPos != -1) {
            notifyItemChanged(lastPos)
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val listItem = items[position]
        holder.getName().text = listItem.name
        // Disabled wins over selected: a disabled row at selectedPosition still gets the disabled
        // colour.
        holder.getName().setTextColor(
            resolveColor(
                if (listItem.disabled == true) {
                    ColorResources.b4
                } else if (selectedPosition == position) {
                    ColorResources.p2
                } else {
                    ColorResources.b1
                }
            )
        )

        // The description is hidden with GONE when null, so the row collapses to the name alone.
        holder.getDescription().visibility =
            if (listItem.description != null) View.VISIBLE else View.GONE
        holder.getDescription().text = listItem.description
        holder.getDescription().setTextColor(
            resolveColor(
                listItem.descriptionColorRes ?: ColorResources.b3
            )
        )
        // The info icon shows only on the selected, enabled row, while the info text shows only on
        // disabled rows.
        holder.getInfoIcon().visibility =
            if (listItem.disabled == true || selectedPosition != position) View.GONE else View.VISIBLE
        holder.getInfoText().visibility =
            if (listItem.disabled == true) View.VISIBLE else View.GONE
        holder.getInfoText().text = (listItem.infoText)
        // Without a click listener, binding stops here and no row handler is set.
        val listener = onItemClickListener ?: return
        holder.itemView.setOnClickListener(
            if (listItem.disabled == true) {
                null
            } else {
                View.OnClickListener { view ->
                    listener.onItemClick(
                        view,
                        holder.absoluteAdapterPosition
                    )
                }
            }
        )
    }

    private fun resolveColor(@ColorRes colorValue: Int): Int {
        return ContextCompat.getColor(context, colorValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(
            SingleChoiceItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ChoiceViewHolder(
        binding: SingleChoiceItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val name = binding.name
        private val description = binding.description
        private val infoText = binding.infoText
        private val infoIcon = binding.infoIcon

        fun getName(): TextView {
            return name
        }

        fun getDescription(): TextView {
            return description
        }

        fun getInfoText(): TextView {
            return infoText
        }

        fun getInfoIcon(): ImageView {
            return infoIcon
        }
    }
}
