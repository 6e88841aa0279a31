/*
 * Handles a chosen place. It takes the search result when the item type carries one, then always
 * calls showLargePoi. Without a large POI it stores the result, and it either passes a gate guide
 * to the view model or draws the guide route and refreshes the markers.
 */
package com.kakao.taxi.ui.home

import android.widget.Button
import app.taxi.tiara.viewAccessibilityDelegate
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.SearchResult

suspend fun SearchFragment.handleSearchResult(item: PlaceItem) {
    val result: SearchResult? = (when (item) {
        is PlaceItem.ResultItem -> item.data
        is PlaceItem.SearchResultItem2 -> item.searchData
        is PlaceItem.HistoryItem -> item.searchData
        else -> null
    })

    if (result != null) {
        val largePOI = result.largePOI
        // Puts the large POI name on the button and gives it an accessibility description that is
        // announced as a Button.
        if (largePOI != null) {
            binding.largePoiCurrent.text = largePOI.name
            val button = binding.largePoiCurrent
            val text: CharSequence = binding.largePoiCurrent.text
            button.viewAccessibilityDelegate(
                text.toString(),
                className = Button::class.java.name
            )
        }
    }

    // Items that come from search results, history or suggestions show the large POI without
    // animation; all other sources animate.
    val noAnimation = when (item.from) {
        PlaceItem.PlaceSource.SEARCH_RESULT, PlaceItem.PlaceSource.SEARCH_HISTORY, PlaceItem.PlaceSource.SEARCH_SUGGEST -> true
        else -> false
    }

    showLargePoi(
        origin = item.location,
        largePoi = result?.largePOI,
        fromSearch = noAnimation
    )

    // When there is a large POI, handling stops here, so searchResult keeps its previous value.
    if (result?.largePOI != null) {
        return
    }

    searchResult = result
    // A gate guide sets the gate location and skips route drawing. Any other guide, or a null
    // result, goes on to drawGuideRoute.
    when (val guide = result?.guide) {
        is Guide.Gate -> {
            viewModel.setGate(
                PlaceItem.ZoomLocationItem(
                    guide.location,
                    from = item.from
                )
            )
            return
        }
        else -> Unit
    }

    drawGuideRoute(result)
    updateMarkerVisibility()
}
