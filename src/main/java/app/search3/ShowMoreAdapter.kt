/*
 * Shows one tappable "more" row in a RecyclerView, but only while showMore is true. Setting
 * showMore goes through an observable delegate that refreshes the whole adapter when the value
 * changes. That refresh makes getItemCount switch between zero and one rows.
 */
package app.search3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.SearchCategoryMoreItemBinding
import app.resources8.StringIds
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ShowMoreAdapter(
	private val onClick: () -> Unit
) : RecyclerView.Adapter<ShowMoreViewHolder>() {

	private val showMoreDelegate: ReadWriteProperty<Any?, Boolean> = ShowMoreObserver(false, this)

	private class ShowMoreObserver(
		initialValue: Boolean,
		private val adapter: ShowMoreAdapter
	) : ObservableProperty<Boolean>(initialValue) {
		override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
			// Setting the same value again skips the refresh, so repeated sets cause no redraw.
			if (oldValue != newValue) {
				adapter.notifyDataSetChanged()
			}
		}
	}

	var showMore: Boolean by showMoreDelegate

	override fun getItemCount(): Int {
		return if (showMore) 1 else 0
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowMoreViewHolder {
		return ShowMoreViewHolder(SearchCategoryMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
			binding.moreTitle.setText(StringIds.home_search_place_more)
			itemView.setOnClickListener {
				onClick()
			}
		}
	}

	/**
	 * Nothing to bind here because the title and click listener are set once, when the holder is
	 * created.
	 */
	override fun onBindViewHolder(holder: ShowMoreViewHolder, position: Int) {

	}

}
