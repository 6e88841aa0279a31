/*
 * Supplies a RecyclerView with at most one header row, inflated from
 * FavoritePlaceMemoHeaderBinding and shown only while hasMemo is true. Binding puts no data into
 * the row.
 */
package app.favoriteplace

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FavoritePlaceMemoHeaderBinding

class SearchResultAdapter : RecyclerView.Adapter<SearchResultViewHolder>() {
    var hasMemo: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment, even of an unchanged value, refreshes the whole list so that
            // getItemCount is read again.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val binding = FavoritePlaceMemoHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultViewHolder(binding)
    }

    override fun getItemCount() = if (hasMemo) 1 else 0
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {

    }
}
