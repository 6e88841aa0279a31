package dialog

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of a dialog list: one text per [Item]; with [singleChoice] the row at [selectedPosition]
 * shows checked. A click reports the row's position to [onClick].
 */
class ListAdapterSpec(
    private val items: List<Item>,
    private val singleChoice: Boolean,
    private val selectedPosition: Int,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<ListAdapterSpec.ViewHolder>() {

    data class Item(val text: CharSequence)

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = CheckedTextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].text
        holder.textView.isChecked = singleChoice && position == selectedPosition
        holder.textView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
