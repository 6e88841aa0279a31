/*
 * Parking search result screen that reuses the library container fragment, supplying a
 * parking-specific view model and a row builder for search history.
 */
package com.kakao.parking.presentation.search

import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.airbnb.mvrx.fragmentViewModel
import searchresult.ParkingSearchResultContainerViewModel

class ParkingSearchResultContainerFragment : SearchResultContainerFragment() {

    /**
     * fragmentViewModel scopes this view model to this fragment instance.
     */
    override val viewModel: ParkingSearchResultContainerViewModel by fragmentViewModel()
    /**
     * Builds each history row from only the entry's title and subtitle.
     */
    override val searchHistoryPresenter = { data: SearchHistoryData ->
        SearchResultContainerV2.HistoryRowContent(
            data.title,
            data.subtitle
        )
    }

}
