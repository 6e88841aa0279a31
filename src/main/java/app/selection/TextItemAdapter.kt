/*
 * Displays a fixed list of strings, one per row. onCreateViewHolder inflates one binding for each
 * holder, and bind writes the row's string into that binding's single text view. The row count and
 * the row contents both come straight from items.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taxi.binding.TaxiBlueFranchisorItemBinding

class TextItemAdapter(private val items: List<String>) : RecyclerView.Adapter<TextItemAdapter.TextItemViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        val binding = TaxiBlueFranchisorItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TextItemViewHolder(binding)
    }

    /**
     * Keeps the binding so that each rebind can set the text without looking the view up again.
     */
    class TextItemViewHolder(val binding: TaxiBlueFranchisorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            binding.tvBlueFranchisorItem.text = text
        }
    }
}
