/*
 * Wraps the inflated memo header binding so the adapter can reach its views.
 */
package app.favoriteplace

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FavoritePlaceMemoHeaderBinding

class SearchResultViewHolder(val binding: FavoritePlaceMemoHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
}
