/*
 * Fills a memo row's title and memo field from one FavoritePlaceMemo.
 */
package app.favoriteplace

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FavoritePlaceMemoItemBinding
import app.favorite2.FavoritePlaceMemo

class MemoViewHolder(val binding: FavoritePlaceMemoItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: FavoritePlaceMemo) {
        binding.tvTitle.text = item.productName
        // Triggers the adapter's text watcher, which does nothing when the text already equals the
        // item's contents.
        binding.tieMemo.setText(item.contents)
    }
}
