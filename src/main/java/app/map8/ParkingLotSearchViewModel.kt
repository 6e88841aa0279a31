/*
 * Saves search selections to a search history repository and loads the last known coordinate and
 * the favorite places, each through Mavericks execute, which publishes loading, success or failure
 * into one state field. Both addHistory overloads store the entry with Destination as its target
 * and the current time. One re-stores an existing entry, and the other first converts a search
 * result. The companion factory builds the view model and resolves its three dependencies with
 * get().
 */
package app.map8

import app.mavericks2.mavericksViewModel
import app.result2.getOrThrow
import app.usecase4.CurrentCoordinateUseCase
import app.usecase4.ParkingFavoriteUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.parking.search.ParkingLotSearchState
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository

class ParkingLotSearchViewModel(
    initialState: ParkingLotSearchState,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getFavoritePlaces: ParkingFavoriteUseCase,
    private val getLastCurrentLocation: CurrentCoordinateUseCase,
) : MavericksViewModel<ParkingLotSearchState>(initialState) {

    /**
     * Builds a history record stamped with the current time and the given target; the address kind
     * picks the type, e.g. a ROAD_NAME address becomes ROAD, and every Place becomes PLACE.
     */
    private fun SearchResult.toSearchHistoryData(where: SearchTarget): SearchHistoryData =
        let {
            val time = System.currentTimeMillis()
            // This when over Addressable.Type has no else branch, so a new address type will not
            // compile until it is mapped here.
            val type = when (val result = it) {
                is SearchResult.Address -> when (result.type) {
                    Addressable.Type.REGION -> SearchHistoryData.Type.REGION
                    Addressable.Type.LAND_LOT -> SearchHistoryData.Type.LAND
                    Addressable.Type.ROAD_NAME -> SearchHistoryData.Type.ROAD
                }
                is SearchResult.Place -> SearchHistoryData.Type.PLACE
            }
            // A Place keeps its id, its name as the title, its address as the subtitle and its
            // flag; an address keeps its title as the id and its address as the title.
            val title = when (val result = it) {
                is SearchResult.Address -> result.title
                is SearchResult.Place -> result.id
            }
            val address = when (val result = it) {
                is SearchResult.Address -> result.address
                is SearchResult.Place -> result.name
            }
            // Addresses have no subtitle or flag, so both stay null.
            val keyword = when (val result = it) {
                is SearchResult.Address -> null
                is SearchResult.Place -> result.address
            }
            val appScheme = when (val result = it) {
                is SearchResult.Address -> null
                is SearchResult.Place -> result.flag
            }
            val location = it.location

            // product is always the parking history code, whatever target is passed.
            SearchHistoryData(
                product = SEARCH_HISTORY_PRODUCT_CODE,
                target = where,
                selectedAt = time,
                type = type,
                id = title,
                title = address,
                subtitle = keyword,
                flag = appScheme,
                location = location
            )
        }

    /**
     * Re-stores the entry with its target forced to Destination and selectedAt reset to now, so a
     * repeated pick becomes the latest one; the outcome goes into addSearchHistoryEvent.
     */
    fun addHistory(searchHistoryData: SearchHistoryData) {
        suspend {
            searchHistoryRepository.add(
                searchHistoryData.copy(target = SearchTarget.Destination, selectedAt = System.currentTimeMillis())
            )
        }.execute { copy(addSearchHistoryEvent = it) }
    }

    /**
     * Reports through the same addSearchHistoryEvent field as the overload above, so the state
     * cannot show which of the two calls produced an event.
     */
    fun addHistory(searchResult: SearchResult) {
        suspend {
            searchHistoryRepository.add(searchResult.toSearchHistoryData(where = SearchTarget.Destination))
        }.execute { copy(addSearchHistoryEvent = it) }
    }

    fun initCurrentLocation() {
        suspend { getLastCurrentLocation() }.execute { copy(currentLocation = it) }
    }

    fun requestFavoritePlaces() {
        // getOrThrow turns a failed result into an exception, which execute records as a failure
        // in favoritePlaces instead of crashing.
        suspend { getFavoritePlaces().getOrThrow() }.execute { copy(favoritePlaces = it) }
    }

    companion object : MavericksViewModelFactory<ParkingLotSearchViewModel, ParkingLotSearchState> {

        const val SEARCH_HISTORY_PRODUCT_CODE = "PARKING"
        const val PRODUCT_CODE = "DEFAULT"

        override fun create(
            viewModelContext: ViewModelContext,
            state: ParkingLotSearchState
        ): ParkingLotSearchViewModel {
            // The three get() calls fill the repository, favorite and coordinate parameters in
            // constructor order.
            return mavericksViewModel {
                ParkingLotSearchViewModel(
                    state,
                    get(),
                    get(),
                    get(),
                )
            }
        }
    }
}
