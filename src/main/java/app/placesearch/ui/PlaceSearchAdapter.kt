package app.placesearch.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.keyboard.setAbsoluteAdapterPositionAwareOnclickListener
import app.dialog.LayoutIds
import app.placesearch.binding.SuggestionPlaceItemBinding
import app.placesearch.binding.SuggestionTextItemBinding
import app.ui.util.AccessibilityUtils
import app.ui.util.FormatUtils
import app.ui.util.highlight

import com.kakao.t.library.core.model.SearchResult

import place.search.SearchItem

/**
 * Each row carries the query it was produced for, so highlighting uses the text that produced the
 * results, not the current input.
 */
internal class PlaceSearchAdapter(
    private val onClickSuggestion: (String) -> Unit,
    private val onClickPlace: (SearchResult.Place) -> Unit
) : ListAdapter<Pair<String, SearchItem>, PlaceSearchAdapter.SearchResultViewHolder>(
    object : DiffUtil.ItemCallback<Pair<String, SearchItem>>() {
        /**
         * Text rows match by suggestion and place rows by place id. A text row and a place row
         * never count as the same item.
         */
        override fun areItemsTheSame(oldItem: Pair<String, SearchItem>, newItem: Pair<String, SearchItem>): Boolean {
            val (_, old) = oldItem
            val (_, new) = newItem
            return if (old is SearchItem.TextItem && new is SearchItem.TextItem) {
                old.suggestion == new.suggestion
            } else if (old is SearchItem.PlaceItem && new is SearchItem.PlaceItem) {
                old.place.id == new.place.id
            } else {
                false
            }
        }

        /**
         * Content equality relies on the equals of SearchItem.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Pair<String, SearchItem>, newItem: Pair<String, SearchItem>): Boolean {
            // The pair includes the query, so typing more text rebinds every row to refresh
            // highlighting even when the results are unchanged.
            return oldItem == newItem
        }
    },
) {

    // Submits an empty list, so the list empties through the same diff path as any other update.
    fun clear() {
        set(inputText = "", newResult = listOf())
    }

    // Every item in one update is paired with the same query.
    fun set(inputText: String, newResult: List<SearchItem>) {
        val result = newResult.map { searchResult ->
            Pair(inputText, searchResult)
        }
        submitList(result)
    }

    // Layout ids double as view types and must match the branches in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).second) {
            is SearchItem.TextItem -> LayoutIds.place_search_suggestion_text_item
            is SearchItem.PlaceItem -> LayoutIds.place_search_suggestion_place_item
        }
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val (inputText, searchResult) = getItem(position)
        when (searchResult) {
            is SearchItem.PlaceItem -> bindPlace(
                holder as SearchResultViewHolder.PlaceViewHolder,
                inputText,
                searchResult
            )

            is SearchItem.TextItem -> bindSuggestion(
                holder as SearchResultViewHolder.SuggestionViewHolder,
                inputText,
                searchResult
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the text layout is inflated as a place row.
        return when (viewType) {
            LayoutIds.place_search_suggestion_text_item -> {
                SuggestionTextItemBinding.inflate(inflater, parent, false)
                    .let(SearchResultViewHolder::SuggestionViewHolder)
                    .apply {
                        // The item is looked up by position at click time, not captured at bind.
                        // This keeps clicks correct after the list changes. The cast holds because
                        // this holder is only created for text items.
                        binding.root.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                            val item = getItem(position).second
                            item as SearchItem.TextItem
                            onClickSuggestion(item.suggestion)
                        }
                    }
            }

            else -> {     // SUGGESTION_PLACE_ITEM
                SuggestionPlaceItemBinding.inflate(inflater, parent, false)
                    .let(SearchResultViewHolder::PlaceViewHolder)
                    .apply {
                        // The cast holds because only place items map to this view type.
                        binding.root.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                            val item = getItem(position).second
                            item as SearchItem.PlaceItem
                            onClickPlace(item.place)
                        }
                    }
            }
        }
    }

    private fun bindPlace(
        holder: SearchResultViewHolder.PlaceViewHolder,
        inputText: String,
        item: SearchItem.PlaceItem,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        binding.name.text = item.place.name.highlight(context, inputText)
        binding.address.text = item.place.subtitle.highlight(context, inputText)

        // Only positive distances are shown
        val distance = item.place.distance?.takeIf { it > 0 }
        binding.distance.isVisible = distance != null
        distance?.let {
            binding.distance.text = FormatUtils.toDistanceString(it)
        }

        // The spoken label mirrors the visible row: name, distance only when shown, then address.
        binding.root.contentDescription = buildString {
            append(item.place.name)
            append(".")
            if (distance != null) {
                append(" 거리 ${FormatUtils.toDistanceString(distance)}.")
            }
            append(" 주소 ${item.place.subtitle}")
        }
        AccessibilityUtils.setA11YButtonType(binding.root)
    }

    private fun bindSuggestion(
        holder: SearchResultViewHolder.SuggestionViewHolder,
        inputText: String,
        item: SearchItem.TextItem,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        binding.text.text = item.suggestion.highlight(context, inputText)
        binding.root.contentDescription = item.suggestion
        AccessibilityUtils.setA11YButtonType(binding.root)
    }

    sealed class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class SuggestionViewHolder(val binding: SuggestionTextItemBinding) : SearchResultViewHolder(binding.root)
        class PlaceViewHolder(val binding: SuggestionPlaceItemBinding) : SearchResultViewHolder(binding.root)
    }
}
