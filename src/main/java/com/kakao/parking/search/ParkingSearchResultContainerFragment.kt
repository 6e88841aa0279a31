/*
 * Adapts the shared place-search result container for parking by supplying a fragment-scoped view
 * model and the way each search-history entry is turned into a row.
 */
package com.kakao.parking.search

import com.airbnb.mvrx.fragmentViewModel
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.searchhistory.SearchHistoryData

class ParkingSearchResultContainerFragment : SearchResultContainerFragment() {
    // View model scoped to this fragment, built from the shared SearchResultContainerState
    override val viewModel: PlaceSearchViewModel by fragmentViewModel()

    /**
     * Each history entry becomes a row whose first text is the entry's title and second its
     * subtitle, passed through unchanged with no formatting or fallback.
     */
    override val searchHistoryPresenter: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent =
        { item ->
            SearchResultContainerV2.HistoryRowContent(
                item.title,
                item.subtitle
            )
        }
}
