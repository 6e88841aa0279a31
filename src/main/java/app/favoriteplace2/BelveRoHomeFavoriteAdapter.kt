/*
 * Shows a list with two fixed favorite slots, home then office, followed by one row per
 * search-history entry. update() builds that list and hands it to ListAdapter, and only passes the
 * caller's commit callback when the favorites or the set of history entries differ from what is
 * shown. Each row's view type is its ViewType ordinal, and onCreateViewHolder maps the ordinal
 * back to a holder. Favorite rows either open the saved place or ask to add one, and history rows
 * report the entry with its index among history rows.
 */
package app.favoriteplace2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ItemBelveRoRecommendDestinationFavoriteBinding
import app.calendar.ItemBelveRoRecommendDestinationHistoryBinding
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import app.resource3.ResourceHelper
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.setA11YButtonType
import com.kakao.t.library.searchhistory.SearchHistoryData

class BelveRoHomeFavoriteAdapter(
    private val onClickFavorite: (FavoritePlace) -> Unit,
    private val onClickHistory: (SearchHistoryData, Int) -> Unit,
    private val addFavoritePlace: (type: PlaceType) -> Unit
) : ListAdapter<BelveRoHomeFavoriteAdapter.ListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Both checks use data-class equality, so a slot whose favoritePlace changes counts as a
         * different item and is replaced rather than rebound in place.
         */
        override fun areItemsTheSame(
            oldItem: ListItem, newItem: ListItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ListItem, newItem: ListItem
        ): Boolean = oldItem == newItem
    }
) {
    // The viewType carried by each subclass is what getItemViewType and onCreateViewHolder key on,
    // so a new subclass needs a matching case there.
    sealed class ListItem(val viewType: ViewType) {
        enum class ViewType {
            FAVORITE, HISTORY
        }

        /**
         * favoritePlace is null when nothing is registered for this slot; that null drives both
         * the click behavior and the activated look.
         */
        data class Favorite(
            val type: PlaceType, val favoritePlace: FavoritePlace? = null
        ) : ListItem(ViewType.FAVORITE)

        data class History(
            val history: SearchHistoryData
        ) : ListItem(ViewType.HISTORY)
    }

    override fun getItemViewType(position: Int): Int =
        getItem(position).viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.getItem(position)
        if (item is ListItem.Favorite) {
            (holder as FavoriteViewHolder).onBind(item)
        } else if (item is ListItem.History) {
            (holder as HistoryViewHolder).onBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The lambdas forward to the adapter's constructor callbacks.
            ListItem.ViewType.FAVORITE.ordinal -> FavoriteViewHolder(
                binding = ItemBelveRoRecommendDestinationFavoriteBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                onClickFavoritePlace = { place -> onClickFavorite(place) },
                addFavoritePlace = { placeType -> addFavoritePlace(placeType) },
            )

            ListItem.ViewType.HISTORY.ordinal -> HistoryViewHolder(
                binding = ItemBelveRoRecommendDestinationHistoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            ).apply {
                // The listener looks up the item by its current binding position at click time, so
                // clicks stay correct after the list shifts. The History check skips the click if
                // that position now holds another kind of row.
                itemView.setBindingAdapterPositionAwareOnclickListener(this) { adapterPosition, _ ->
                    val item = getItem(adapterPosition)
                    if (item is ListItem.History) {
                        // update() always puts the two favorite slots first, so subtracting 2
                        // gives the index within history. For example, adapter position 4 becomes
                        // history index 2.
                        val pos = adapterPosition - 2 // 최근목적지 위치
                        onClickHistory(item.history, pos)
                    }
                }
            }

            else -> throw IllegalStateException("ViewType not supported by BelveRoHomeFavoriteAdapter is used")
        }
    }

    fun update(
        home: FavoritePlace?,
        office: FavoritePlace?,
        historyList: List<SearchHistoryData>,
        commitCallbackIfListChanged: Runnable
    ) {
        // The list always starts with HOME then OFFICE, even when both are null. The history
        // offset in onCreateViewHolder depends on this order.
        val newList = mutableListOf<ListItem>(
            ListItem.Favorite(PlaceType.HOME, home),
            ListItem.Favorite(PlaceType.OFFICE, office),
        )

        newList.addAll(historyList.map { ListItem.History(it) })

        // isSelectionChanged reads currentList before submitList replaces it. If nothing changed,
        // takeIf yields null and no callback runs.
        submitList(
            newList,
            commitCallbackIfListChanged.takeIf { isSelectionChanged(home, office, historyList) }
        )
    }

    private fun isSelectionChanged(
        home: FavoritePlace?, office: FavoritePlace?, historyList: List<SearchHistoryData>
    ): Boolean {
        val favorites = currentList.filterIsInstance<ListItem.Favorite>()
        val currentHome =
            favorites.find { it.type == PlaceType.HOME }?.favoritePlace
        val currentOffice =
            favorites.find { it.type == PlaceType.OFFICE }?.favoritePlace
        val currentHistoryList =
            currentList.filterIsInstance<ListItem.History>().map { it.history }

        // Two-way containsAll compares history as sets. Order and duplicate counts are ignored, so
        // [A, B] against [B, A] counts as unchanged: the rows still move, but the callback is not
        // passed.
        return home != currentHome || office != currentOffice || (!historyList.containsAll(
            currentHistoryList
        ) || !currentHistoryList.containsAll(historyList))
    }

    class FavoriteViewHolder(
        val binding: ItemBelveRoRecommendDestinationFavoriteBinding,
        private val onClickFavoritePlace: (FavoritePlace) -> Unit,
        private val addFavoritePlace: (PlaceType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The item stays null until the first onBind, and a click before then does nothing.
         */
        private var favoriteItem: ListItem.Favorite? = null
        private val context: Context get() = itemView.context

        init {
            binding.root.setOnClickListener { onFavoriteClicked(this, it) }
        }

        private fun onFavoriteClicked(holder: FavoriteViewHolder, view: View) {
            // Because let returns non-null Unit, the elvis branch runs only when favoritePlace is
            // null. A registered slot opens the place, and an empty slot asks to add that type.
            holder.favoriteItem?.let { favItem ->
                favItem.favoritePlace?.let { onClickFavoritePlace(it) }
                    ?: addFavoritePlace(favItem.type)
            }
        }

        private fun displayTextFor(type: PlaceType) = when (type) {
            PlaceType.HOME -> context.getString(StringIds.home_favorite_place_home)
            PlaceType.OFFICE -> context.getString(StringIds.home_favorite_place_work)
        }

        private fun drawableResIdFor(type: PlaceType) = when (type) {
            PlaceType.HOME -> DrawableResources.ic_24_favorite_home
            PlaceType.OFFICE -> DrawableResources.ic_24_favorite_work
        }

        /**
         * The description is built from literal text: the slot name, plus a registration suffix
         * when the slot is not activated.
         */
        private fun contentDescriptionFor(
            preset: PlaceType, isActivated: Boolean
        ): String {
            return StringBuilder().apply {
                when (preset) {
                    PlaceType.HOME -> append("집")
                    PlaceType.OFFICE -> append("회사")
                }
                if (!isActivated) append(" 등록하기")
            }.toString()
        }

        fun onBind(data: ListItem.Favorite) {
            favoriteItem = data

            with(binding.root) {
                // isActivated and the content description both follow favoritePlace != null, so
                // the visual state and the spoken label stay in step.
                isActivated = data.favoritePlace != null
                text = displayTextFor(data.type)

                // The drawable is placed at the start side only, and the other sides are cleared
                // to null.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceHelper.getDrawable(context, drawableResIdFor(data.type)), null, null, null
                )

                contentDescription = contentDescriptionFor(data.type, data.favoritePlace != null)

                setA11YButtonType()
            }
        }
    }

    class HistoryViewHolder(
        val binding: ItemBelveRoRecommendDestinationHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var historyItem: ListItem.History? = null

        fun onBind(data: ListItem.History) {
            // History rows only set the title text. Clicks are wired once in onCreateViewHolder,
            // not per bind.
            historyItem = data
            with(binding.root) {
                text = data.history.title
                setA11YButtonType()
            }
        }
    }
}
