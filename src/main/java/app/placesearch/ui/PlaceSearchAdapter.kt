/*
 * Shows a list that mixes text suggestions and place results, each paired with the query text that
 * produced it so rows can highlight the match. Callers push data through set or clear, which wrap
 * every item with that text and hand the list to ListAdapter's diffing. getItemViewType picks a
 * layout by item kind, and onCreateViewHolder builds the matching holder with a click listener
 * that forwards the suggestion string or the place to a constructor callback. onBindViewHolder
 * fills in highlighted text, an optional distance and a spoken description.
 */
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
import app.place.search.LayoutIds
import app.placesearch.binding.SuggestionPlaceItemBinding
import app.placesearch.binding.SuggestionTextItemBinding
import app.ui.util.setA11YButtonType
import app.ui.util.toDistanceString
import app.ui.util.highlight

import com.kakao.t.library.core.model.SearchResult

import place.search.SearchItem

internal class PlaceSearchAdapter(
    private val onClickSuggestion: (String) -> Unit,
    private val onClickPlace: (SearchResult.Place) -> Unit
) : ListAdapter<Pair<String, SearchItem>, PlaceSearchAdapter.SearchResultViewHolder>(
    object : DiffUtil.ItemCallback<Pair<String, SearchItem>>() {
        /**
         * Rows of the same kind match by suggestion text or place id, and mixed kinds never match.
         * The query half of the pair is ignored here, so a row that survives a new query keeps its
         * identity.
         */
        override fun areItemsTheSame(oldItem: Pair<String, SearchItem>, newItem: Pair<String, SearchItem>): Boolean {
            val (_, old) = oldItem
            val (_, new) = newItem
            return if (old is SearchItem.Text && new is SearchItem.Text) {
                old.suggestion == new.suggestion
            } else if (old is SearchItem.Place && new is SearchItem.Place) {
                old.place.id == new.place.id
            } else {
                false
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Pair<String, SearchItem>, newItem: Pair<String, SearchItem>): Boolean {
            // Compares the whole pair, query included, so a changed query marks every kept row as
            // changed and rebinds it to redo the highlighting.
            return oldItem == newItem
        }
    },
) {

    // Submits an empty list with an empty query, which removes every row.
    fun clear() {
        set(inputText = "", newResult = listOf())
    }

    fun set(inputText: String, newResult: List<SearchItem>) {
        // Every item gets the same query, e.g. "ca" with two results gives [("ca", r1), ("ca",
        // r2)].
        val result = newResult.map { searchResult ->
            Pair(inputText, searchResult)
        }
        submitList(result)
    }

    // The layout id doubles as the view type, and onCreateViewHolder switches on that same id.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).second) {
            is SearchItem.Text -> LayoutIds.place_search_suggestion_text_item
            is SearchItem.Place -> LayoutIds.place_search_suggestion_place_item
        }
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val (inputText, searchResult) = getItem(position)
        // The casts below hold only while getItemViewType and onCreateViewHolder map each item
        // kind to the same holder class.
        when (searchResult) {
            is SearchItem.Place -> bindPlace(
                holder as SearchResultViewHolder.PlaceViewHolder,
                inputText,
                searchResult
            )

            is SearchItem.Text -> bindSuggestion(
                holder as SearchResultViewHolder.SuggestionViewHolder,
                inputText,
                searchResult
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the text layout builds a place holder.
        return when (viewType) {
            LayoutIds.place_search_suggestion_text_item -> {
                SuggestionTextItemBinding.inflate(inflater, parent, false)
                    .let(SearchResultViewHolder::SuggestionViewHolder)
                    .apply {
                        // The position is resolved at click time, so the click reads the item
                        // currently shown in that row, not the one present when the holder was
                        // created.
                        binding.root.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                            val item = getItem(position).second
                            item as SearchItem.Text
                            onClickSuggestion(item.suggestion)
                        }
                    }
            }

            else -> {     // SUGGESTION_PLACE_ITEM
                SuggestionPlaceItemBinding.inflate(inflater, parent, false)
                    .let(SearchResultViewHolder::PlaceViewHolder)
                    .apply {
                        binding.root.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                            val item = getItem(position).second
                            item as SearchItem.Place
                            onClickPlace(item.place)
                        }
                    }
            }
        }
    }

    private fun bindPlace(
        holder: SearchResultViewHolder.PlaceViewHolder,
        inputText: String,
        item: SearchItem.Place,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        // Both the name and the subtitle are highlighted against the query that produced this
        // list.
        binding.name.text = item.place.name.highlight(context, inputText)
        binding.address.text = item.place.subtitle.highlight(context, inputText)

        // Only positive distances are shown
        val distance = item.place.distance?.takeIf { it > 0 }
        // A null, zero or negative distance hides the view, and its text is then left unchanged.
        binding.distance.isVisible = distance != null
        distance?.let {
            binding.distance.text = it.toDistanceString()
        }

        // Gives a spoken form built from the plain strings: the name, then a distance sentence
        // only when a distance is shown, then the subtitle.
        binding.root.contentDescription = buildString {
            append(item.place.name)
            append(".")
            if (distance != null) {
                append(" 거리 ${distance.toDistanceString()}.")
            }
            append(" 주소 ${item.place.subtitle}")
        }
        binding.root.setA11YButtonType()
    }

    private fun bindSuggestion(
        holder: SearchResultViewHolder.SuggestionViewHolder,
        inputText: String,
        item: SearchItem.Text,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        binding.text.text = item.suggestion.highlight(context, inputText)
        // Spoken without highlighting.
        binding.root.contentDescription = item.suggestion
        binding.root.setA11YButtonType()
    }

    // Sealed to these two holders, one for each SearchItem kind.
    sealed class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class SuggestionViewHolder(val binding: SuggestionTextItemBinding) : SearchResultViewHolder(binding.root)
        class PlaceViewHolder(val binding: SuggestionPlaceItemBinding) : SearchResultViewHolder(binding.root)
    }
}
