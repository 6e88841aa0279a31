/*
 * Lists saved favorite places for choosing a search origin or destination. Each row shows a title
 * made of a bold nickname and a name or address, plus an optional address subtitle. Each view
 * holder wires its click, long-click and set-button listeners once, at creation, and reads the
 * current place from boundPlace, which onBind refreshes, so recycled rows report the place they
 * now show. removeFavoritePlace drops a row by resubmitting a filtered copy of the current list.
 */
package app.search.place

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.favorite2.FavoritePlace
import app.placesearch.binding.PlaceSearchListItemBinding
import app.resources8.StringIds
import app.ui.util.setThrottledOnClickListener
import com.kakao.t.library.core.model.SearchTarget

internal class FavoritePlaceAdapter(
    private val searchTarget: SearchTarget,
    private val onClickFavoritePlace: (FavoritePlace) -> Unit,
    private val onLongClickFavoritePlace: (FavoritePlace) -> Unit,
    private val onClickDestinationButton: (FavoritePlace) -> Unit
) : ListAdapter<FavoritePlace, FavoritePlaceAdapter.FavoritePlaceViewHolder>(object :
    DiffUtil.ItemCallback<FavoritePlace>() {
    override fun areContentsTheSame(oldItem: FavoritePlace, newItem: FavoritePlace): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: FavoritePlace, newItem: FavoritePlace): Boolean {
        return oldItem.id == newItem.id
    }
}) {

    fun removeFavoritePlace(id: Long) {
        // Submitting a new list lets DiffUtil animate the removal. An unknown id leaves the
        // contents unchanged.
        submitList(currentList.filter { it.id != id })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritePlaceViewHolder {
        return FavoritePlaceViewHolder(
            PlaceSearchListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            searchTarget, onClickFavoritePlace, onLongClickFavoritePlace, onClickDestinationButton
        )
    }

    override fun onBindViewHolder(holder: FavoritePlaceViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    internal class FavoritePlaceViewHolder(
        val binding: PlaceSearchListItemBinding,
        searchTarget: SearchTarget,
        onClickFavoritePlace: (FavoritePlace) -> Unit,
        onLongClickFavoritePlace: (FavoritePlace) -> Unit,
        onClickDestinationButton: (FavoritePlace) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first onBind. Listeners ignore taps until then.
         */
        private var boundPlace: FavoritePlace? = null

        private fun buildTitle(favoritePlace: FavoritePlace): CharSequence {
            val builder = SpannableStringBuilder()
            if (!favoritePlace.nickname.isNullOrBlank()) {
                // The span starts at the length before the append and ends at the length after it,
                // so it covers exactly the nickname. For example, "Home" spans 0 to 4, and then "
                // : " follows.
                builder.setSpan(
                    StyleSpan(Typeface.BOLD), builder.length,
                    builder.append(favoritePlace.nickname!!).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.append(" : ")
            }
            // The name takes priority. The address is used only when the name is blank, and either
            // one is followed by a space.
            if (favoritePlace.name.isNotBlank()) {
                builder.append(favoritePlace.name).append(" ")
            } else if (!favoritePlace.address.isNullOrBlank()) {
                builder.append(favoritePlace.address!!).append(" ")
            }
            // Trimming drops the trailing space while keeping the bold span. With only the
            // nickname "Home", the title becomes "Home :".
            return SpannedString(builder).trim()
        }

        fun onBind(item: FavoritePlace) {
            boundPlace = item
            binding.title.text = buildTitle(item)
            binding.subtitle.run {
                text = item.address.orEmpty()
                isVisible = !item.address.isNullOrBlank()
            }
        }

        init {
            // The label depends only on whether the target is Origin. Any other target gets the
            // destination text.
            binding.set.setText(
                itemView.context.getString(
                    if (searchTarget == SearchTarget.Origin) StringIds.home_search_origin
                    else StringIds.home_search_destination
                )
            )
            binding.set.setThrottledOnClickListener {
                boundPlace?.let { onClickDestinationButton(it) }
            }
            binding.root.setThrottledOnClickListener {
                boundPlace?.let { onClickFavoritePlace(it) }
            }
            binding.root.setOnLongClickListener {
                boundPlace?.let { onLongClickFavoritePlace(it) }
                // Returning true marks the long press as consumed, even when no place is bound
                // yet.
                true
            }
        }
    }
}
