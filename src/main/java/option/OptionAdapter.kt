package option

import agreement.ui.SimpleListItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources8.DrawableResources

/**
 * Option list of a dialog whose rows are (title, description) pairs: the row shows the title
 * and, below it, the description; the selected row gets a check mark.
 */
class OptionAdapter(
    private val context: Context,
    private val items: List<OptionItem<Pair<String, String>>>,
) : RecyclerView.Adapter<OptionAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(SimpleListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val option = items[position]
        val (title, description) = option.item
        holder.binding.text.text = if (description.isBlank()) title else "$title\n$description"
        holder.binding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (option.isSelected) DrawableResources.ic_24_check_on else android.R.color.transparent,
            0
        )
        holder.binding.text.isSelected = option.isSelected
    }

    class ItemViewHolder(val binding: SimpleListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
