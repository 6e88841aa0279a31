/*
 * Holds the inflated binding of the "more" row so the adapter can reach its views.
 */
package app.search3

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.SearchCategoryMoreItemBinding

class ShowMoreViewHolder(val binding: SearchCategoryMoreItemBinding) :
	RecyclerView.ViewHolder(binding.root)
