/*
 * Property delegate that reconfigures the search screen each time its mode is assigned. Every
 * change swaps the list adapter and empty text, shows or hides the toolbar, message group and
 * shortcut buttons from the activity's request flags, then has the activity refresh results,
 * history buttons and search bar.
 */
package com.kakao.t.presentation.view.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.ViewIds
import com.kakao.taxi.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * The first argument is never read; the starting mode goes to ObservableProperty without running
 * afterChange, so views match a mode only after the first assignment.
 */
class SearchStateObserver(
    @Suppress("UNUSED_PARAMETER") capturedInitialValue: Any?,
    initialValue: SearchActivity.Mode,
    private val activity: SearchActivity
) : ObservableProperty<SearchActivity.Mode>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: SearchActivity.Mode, newValue: SearchActivity.Mode) {
        // Unlisted modes such as CONFIRM and CANCEL keep the current adapter; EDIT_HISTORY also
        // keeps the previous empty text.
        when (newValue) {
            SearchActivity.Mode.HISTORY -> {
                activity.findViewById<RecyclerView>(ViewIds.list).adapter = activity.historyAdapter
                activity.findViewById<TextView>(ViewIds.empty).text = activity.getString(R.string.base_search_no_history)
            }
            SearchActivity.Mode.EDIT_HISTORY -> {
                activity.findViewById<RecyclerView>(ViewIds.list).adapter = activity.historyEditAdapter
            }
            SearchActivity.Mode.SUGGEST -> {
                activity.findViewById<RecyclerView>(ViewIds.list).adapter = activity.suggestionAdapter
                activity.findViewById<TextView>(ViewIds.empty).text = activity.getString(R.string.base_search_no_result)
            }
            SearchActivity.Mode.SEARCH -> {
                activity.findViewById<RecyclerView>(ViewIds.list).adapter = activity.resultAdapter
                activity.findViewById<TextView>(ViewIds.empty).text = activity.getString(R.string.base_search_no_result)
            }
            else -> {
            }
        }
        // The toolbar group shows only if at least one shortcut is allowed, e.g. only
        // canUseCurrentLocation true gives VISIBLE; canUseNearbyPlaces is not counted here.
        when (newValue) {
            SearchActivity.Mode.CONFIRM,
            SearchActivity.Mode.CANCEL -> activity.findViewById<Group>(ViewIds.search_toolbar_group).visibility = View.GONE
            else -> activity.findViewById<Group>(ViewIds.search_toolbar_group).visibility =
                if (activity.request.canUseFavoritePlaces || activity.request.canUseCurrentLocation || activity.request.canUseMapLocation)
                    View.VISIBLE
                else
                    View.GONE
        }
        // The message group needs a non-null request message and stays hidden in CONFIRM and
        // CANCEL.
        when (newValue) {
            SearchActivity.Mode.CONFIRM,
            SearchActivity.Mode.CANCEL -> activity.findViewById<Group>(ViewIds.message_group).visibility = View.GONE
            else -> activity.findViewById<Group>(ViewIds.message_group).visibility = if (activity.request.message != null) View.VISIBLE else View.GONE
        }
        // Each shortcut button follows its own request flag in every mode; home and work share
        // canUseFavoritePlaces.
        activity.findViewById<View>(ViewIds.search_toolbar_layout).apply {
            findViewById<TextView>(ViewIds.home).visibility = if (activity.request.canUseFavoritePlaces) View.VISIBLE else View.GONE
            findViewById<TextView>(ViewIds.work).visibility = if (activity.request.canUseFavoritePlaces) View.VISIBLE else View.GONE
            findViewById<TextView>(ViewIds.current_location).visibility = if (activity.request.canUseCurrentLocation) View.VISIBLE else View.GONE
            findViewById<TextView>(ViewIds.from_map).visibility = if (activity.request.canUseMapLocation) View.VISIBLE else View.GONE
            findViewById<TextView>(ViewIds.nearby).visibility = if (activity.request.canUseNearbyPlaces) View.VISIBLE else View.GONE
        }
        activity.updateResultVisibility()
        // Scrolling to the top keeps the new adapter from opening at the previous list's offset.
        activity.findViewById<RecyclerView>(ViewIds.list).scrollToPosition(0)
        // Top padding is zero only in SUGGEST; other modes get 8 dp via getDp, while left, right
        // and bottom padding stay unchanged.
        activity.findViewById<RecyclerView>(ViewIds.list).apply {
            setPadding(
                paddingLeft,
                if (newValue == SearchActivity.Mode.SUGGEST) 0 else activity.getDp(8),
                paddingRight,
                paddingBottom,
            )
        }
        activity.updateHistoryButtons()
        activity.updateSearchBar()
    }
}
