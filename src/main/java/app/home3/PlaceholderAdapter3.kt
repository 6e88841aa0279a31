/*
 * Shows one fixed footer row in a RecyclerView: the row count is pinned to one whatever list is
 * submitted, each holder inflates the loyalty theme footer layout, and binding sets nothing, so
 * the layout shows as inflated.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemLoyaltyThemeFooterBinding

class PlaceholderAdapter3() : ListAdapter<Unit, PlaceholderAdapter3.PlaceholderViewHolder>(
    object : DiffUtil.ItemCallback<Unit>() {
        override fun areItemsTheSame(oldItem: Unit, newItem: Unit): Boolean = true
        override fun areContentsTheSame(oldItem: Unit, newItem: Unit): Boolean = true
    }
) {
    // Overrides ListAdapter's count, so a submitted list, even an empty one, never changes the
    // single row.
    override fun getItemCount() = 1

    class PlaceholderViewHolder(binding: ItemLoyaltyThemeFooterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val binding = ItemLoyaltyThemeFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaceholderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {

    }
}
