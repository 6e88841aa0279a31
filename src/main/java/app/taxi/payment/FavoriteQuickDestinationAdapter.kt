/*
 * Shows a row of quick-destination shortcuts: home and office favorite rows first, then one row
 * per search history entry. Assigning favorites or histories calls refresh, which rebuilds the
 * item list and hands it to ListAdapter for diffing. Each bind sets the row's text and, for
 * favorites, an icon and activated state. It also sets accessibility guide text when a service is
 * on, and a click listener that calls the matching callback and then logs an analytics event. View
 * types are layout ids, so view holders are inflated straight from them.
 */
package app.taxi.payment

import analytics2.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.place.search.LayoutIds
import app.resource3.ResourceHelper
import app.resources3.LayoutRes
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.inflate
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.properties.Delegates

class FavoriteQuickDestinationAdapter(
    private val screenName: String,
    private val onClickHistory: (SearchHistoryData) -> Unit,
    private val onClickFavorite: (PlaceType) -> Unit
) : ListAdapter<FavoriteQuickDestinationAdapter.QuickDestinationItem, FavoriteQuickDestinationAdapter.QuickDestinationViewHolder>(
    object : DiffUtil.ItemCallback<QuickDestinationItem>() {
        /**
         * Rows match only when both are history items with equal data, or both are favorites with
         * the same place code; a history row and a favorite row never match, so DiffUtil treats a
         * change of kind as a removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: QuickDestinationItem,
            newItem: QuickDestinationItem
        ): Boolean {
            return when {
                oldItem is QuickDestinationItem.HistoryItem && newItem is QuickDestinationItem.HistoryItem -> {
                    oldItem.data == newItem.data
                }
                oldItem is QuickDestinationItem.FavoriteItem && newItem is QuickDestinationItem.FavoriteItem -> {
                    oldItem.code == newItem.code
                }
                else -> false
            }
        }

        /**
         * Uses data class equality, which for favorites compares available, so registering or
         * removing home makes DiffUtil rebind that row.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: QuickDestinationItem,
            newItem: QuickDestinationItem
        ): Boolean {
            return oldItem == newItem
        }
    })
{
    sealed class QuickDestinationItem {
        data class HistoryItem(val data: SearchHistoryData) : QuickDestinationItem() {
            override fun toString(): String = "History(data=$data)"
        }

        sealed class FavoriteItem(val code: PlaceType): QuickDestinationItem() {
            companion object {
                /**
                 * The order of this array sets the display order of the favorite rows, home before
                 * office.
                 */
                val CODES = listOf(PlaceType.HOME, PlaceType.OFFICE).toTypedArray()
            }

            /**
             * True when the matching favorite place is set; it drives the activated state and the
             * accessibility suffix in binding.
             */
            abstract val available: Boolean

            data class HomeFavoriteItem(override val available: Boolean): FavoriteItem(PlaceType.HOME) {
                override fun toString(): String = "Home(available=$available)"
            }

            data class WorkFavoriteItem(override val available: Boolean): FavoriteItem(PlaceType.OFFICE) {
                override fun toString(): String = "Work(available=$available)"
            }
        }
    }

    class QuickDestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The observable delegate calls refresh only when the new value is not equal to the old one,
    // so assigning an equal container does not resubmit the list.
    var favorites: FavoritePlaceListContainer by Delegates.observable(FavoritePlaceListContainer())
    { _, oldValue, newValue ->
        if (oldValue != newValue) {
            refresh()
        }
    }

    var histories: List<SearchHistoryData> by Delegates.observable(listOf<SearchHistoryData>())
    { _, oldValue, newValue ->
        if (oldValue != newValue) {
            refresh()
        }
    }

    // Both delegated properties are declared above this block, so they are already initialized
    // when refresh reads them to submit the first list.
    init {
        refresh()
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
    // without a separate mapping.
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is QuickDestinationItem.HistoryItem -> LayoutRes.taxi_home_quick_destination_history_item
            is QuickDestinationItem.FavoriteItem -> LayoutIds.place_search_quick_destination_favorite_item
        }
    }

    override fun onBindViewHolder(holder: QuickDestinationViewHolder, position: Int) {
        // Binding is skipped entirely if the inflated root is not a TextView.
        val view = holder.itemView as? TextView ?: return
        val item = getItem(position)
        view.text = when (item) {
            is QuickDestinationItem.HistoryItem -> item.data.title
            is QuickDestinationItem.FavoriteItem.HomeFavoriteItem -> view.context.getString(StringIds.taxi_home_favorite_home)
            is QuickDestinationItem.FavoriteItem.WorkFavoriteItem -> view.context.getString(StringIds.taxi_home_favorite_work)
        }
        if (item is QuickDestinationItem.FavoriteItem) {
            val resId = when (item) {
                is QuickDestinationItem.FavoriteItem.HomeFavoriteItem -> DrawableResources.ic_24_favorite_home
                is QuickDestinationItem.FavoriteItem.WorkFavoriteItem -> DrawableResources.ic_24_favorite_work
            }
            // talkback
            val context: Context = holder.itemView.rootView.context
            if (context.accessibilityServiceIsEnabled()) {
                // Unregistered favorites get a fixed suffix appended to the spoken text;
                // registered ones are announced with the label alone.
                val accessibilityText: String = view.text.toString() + if (item.available) "" else "등록하기"
                view.viewAccessibilityDelegate(
                    guideText = accessibilityText,
                    className = Button::class.java.name
                )
            }
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceHelper.getDrawable(view.context, resId), null, null, null)
            // Marks the row activated only when the favorite place is registered.
            view.isActivated = item.available
        } else {
            // talkback
            val context: Context = holder.itemView.rootView.context
            if (context.accessibilityServiceIsEnabled()) {
                view.viewAccessibilityDelegate(guideText = view.text.toString(), className = Button::class.java.name)
            }
        }
        // The listener captures the item bound here, but the logged history index comes from the
        // holder position read at click time.
        view.setOnClickListener {
            if (item is QuickDestinationItem.HistoryItem) {
                onClickHistory(item.data)
            }
            else if (item is QuickDestinationItem.FavoriteItem) {
                onClickFavorite(item.code)
            }
            // Tiara log
            val screenType = "${screenName}_홈_숏컷클릭"
            // The label uses the adapter position at click time, and favorites come first.
            // With both favorites shown, the first history row is at position 2 and logs
            // "history3".
            val tiaraType = when (item) {
                is QuickDestinationItem.HistoryItem -> "history".plus(holder.adapterPosition+1)
                is QuickDestinationItem.FavoriteItem.HomeFavoriteItem -> "home"
                is QuickDestinationItem.FavoriteItem.WorkFavoriteItem -> "work"
            }
            // The event is sent after the navigation callback has run, using the screen name
            // passed to the constructor.
            addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(screenType, customProps = mapOf("type" to tiaraType)))
        }
    }

    // viewType is the layout id returned by getItemViewType.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickDestinationViewHolder {
        return QuickDestinationViewHolder(parent.inflate(viewType, false))
    }

    // Example: with home set, office null and two histories, the list becomes Home(true),
    // Work(false), then two history rows.
    internal fun refresh() {
        submitList(buildList {
            QuickDestinationItem.FavoriteItem.CODES.forEach {
                // The else branch yields null, which skips any code other than home and office.
                when (it) {
                    PlaceType.HOME -> QuickDestinationItem.FavoriteItem.HomeFavoriteItem(
                        favorites.home != null
                    )

                    PlaceType.OFFICE -> QuickDestinationItem.FavoriteItem.WorkFavoriteItem(
                        favorites.office != null
                    )
                    else -> null
                }?.let { add(it) }
            }
            // History rows follow the favorites, so their adapter positions are offset by the two
            // favorite rows.
            addAll(histories.map { QuickDestinationItem.HistoryItem(it) })
        })
    }
}
