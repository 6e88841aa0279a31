package selection

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/** One row of a [SelectionAdapter]: the item it stands for and what the row shows. */
data class SelectionItem<T>(
    val selfData: T,
    val title: CharSequence,
    val description: CharSequence? = null,
)

/**
 * A list to choose one row of: a tap checks the row tapped and unchecks the one before;
 * [selectionItem] is the checked row, null while none is.
 */
class SelectionAdapter<T>(
    private val items: List<SelectionItem<T>>,
    private var selectedPosition: Int = -1,
) : RecyclerView.Adapter<SelectionAdapter.RowHolder>() {

    val selectionItem: SelectionItem<T>?
        get() = items.getOrNull(selectedPosition)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val view = CheckedTextView(parent.context).apply {
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        }
        return RowHolder(view).also { holder ->
            view.setOnClickListener {
                val old = selectedPosition
                selectedPosition = holder.bindingAdapterPosition
                if (old != -1) notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.view.text = listOfNotNull(item.title, item.description).joinToString("\n")
        holder.view.isChecked = position == selectedPosition
    }

    class RowHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
}
