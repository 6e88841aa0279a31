package com.kakao.parking.presentation.search

import app.mavericks2.mavericksViewModel
import app.result2.getOrThrow
import app.usecase4.CurrentCoordinateUseCase
import app.usecase4.ParkingFavoriteUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository

/**
 * The older parking search screen's view model: the home and work favorites for the button bar,
 * the last current location for the current-location button, and the history entries the
 * selected results are recorded as.
 */
class SearchParkingLotViewModel(
    initialState: ParkingLotSearchState,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getFavoritePlaces: ParkingFavoriteUseCase,
    private val getLastCurrentLocation: CurrentCoordinateUseCase,
) : MavericksViewModel<ParkingLotSearchState>(initialState) {

    /**
     * A place keeps its id, name, address and flag; an address is kept under its title as id,
     * with its address as the title.
     */
    private fun SearchResult.toSearchHistoryData(): SearchHistoryData {
        val type = when (this) {
            is SearchResult.Address -> when (type) {
                Addressable.Type.REGION -> SearchHistoryData.Type.REGION
                Addressable.Type.LAND_LOT -> SearchHistoryData.Type.LAND
                Addressable.Type.ROAD_NAME -> SearchHistoryData.Type.ROAD
            }
            is SearchResult.Place -> SearchHistoryData.Type.PLACE
        }
        return SearchHistoryData(
            product = SEARCH_HISTORY_PRODUCT_CODE,
            target = SearchTarget.Destination,
            selectedAt = System.currentTimeMillis(),
            type = type,
            id = if (this is SearchResult.Place) id else title,
            title = if (this is SearchResult.Place) name else address,
            subtitle = (this as? SearchResult.Place)?.address,
            flag = (this as? SearchResult.Place)?.flag,
            location = location
        )
    }

    /** Records a history entry again, as a destination search made now. */
    fun addHistory(searchHistoryData: SearchHistoryData) {
        suspend {
            searchHistoryRepository.add(
                searchHistoryData.copy(target = SearchTarget.Destination, selectedAt = System.currentTimeMillis())
            )
        }.execute { copy(addSearchHistoryEvent = it) }
    }

    fun addHistory(searchResult: SearchResult) {
        suspend {
            searchHistoryRepository.add(searchResult.toSearchHistoryData())
        }.execute { copy(addSearchHistoryEvent = it) }
    }

    /** No known location counts as a failure, so the current-location button does nothing. */
    fun initCurrentLocation() {
        suspend { getLastCurrentLocation() ?: throw IllegalStateException("no current location") }
            .execute { copy(currentLocation = it) }
    }

    fun requestFavoritePlaces() {
        suspend { getFavoritePlaces().getOrThrow() }.execute { copy(favoritePlaces = it) }
    }

    companion object : MavericksViewModelFactory<SearchParkingLotViewModel, ParkingLotSearchState> {

        const val SEARCH_HISTORY_PRODUCT_CODE = "PARKING"

        override fun create(
            viewModelContext: ViewModelContext,
            state: ParkingLotSearchState
        ): SearchParkingLotViewModel {
            return mavericksViewModel {
                SearchParkingLotViewModel(state, get(), get(), get())
            }
        }
    }
}
