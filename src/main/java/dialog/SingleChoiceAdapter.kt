/*
 * Shows each item in a platform single-choice row. A click moves the adapter's own
 * selectedPosition to the clicked row, redraws the list and then reports the position, so the
 * checked mark follows without the caller passing the choice back.
 */
package dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of texts of which one may be chosen, for a standard dialog's list. [onItemClick] gets
 * the clicked position; with [markSelected] the chosen row ([selectedPosition]) shows checked.
 */
class SingleChoiceAdapter(
    private val items: List<Item>,
    private val markSelected: Boolean,
    private var selectedPosition: Int,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder>() {

    data class Item(val text: CharSequence)

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].text
        // With markSelected false no row is ever checked, though clicks still move
        // selectedPosition.
        holder.textView.isChecked = markSelected && position == selectedPosition
        holder.textView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            // A holder that is not bound to a position, as during its removal, ignores the click.
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = clicked
            notifyDataSetChanged()
            onItemClick(clicked)
        }
    }
}
