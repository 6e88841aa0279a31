/*
 * Holds the address-search screen's selected location and favorite places in Mavericks state. Each
 * entry point turns a device location, a favorite place, a search result or a stored history
 * record into a search-history model tagged with the state's searchTarget, and writes it to
 * selectedLocation. The suspend-based ones go through execute, so selectedLocation moves through
 * Loading and then Success or Fail. Favorites load once at construction and can be reloaded on
 * demand, and the companion factory takes the three services from a Koin container.
 */
package com.kakao.logistics.feature.searchaddress

import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.logistics.feature.searchaddress.SearchAddressState
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.searchhistory.SearchHistoryData
import favorite.place.FavoritePlaceService
import app.favorite2.FavoritePlace
import app.location5.LocationFlowSource
import app.koin.holder.LogisticsKoin
import kotlinx.coroutines.rx2.awaitSingleOrNull
import app.place.search.PlaceSearchService

class SearchAddressViewModel(
    initialState: SearchAddressState,
    private val locationProvider: LocationFlowSource,
    private val searchRepository: PlaceSearchService,
    private val favoritePlaceRepository: FavoritePlaceService
) : BaseViewModel<SearchAddressState>(initialState) {

    init {
        // Favorites start loading as soon as the view model exists, so favoritePlace changes
        // without any screen call.
        refreshFavorite()
    }

    /**
     * productCode and searchTarget are read from the state at click time; a missing location or a
     * null mapping throws, which execute stores as Fail in selectedLocation.
     */
    fun onCurrentLocationClick() = withState { state ->
        suspend {
            // Falls back to a fresh location request when there is no last known location
            val location = locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()
                ?: throw IllegalStateException("not found location")
            // Passes true here and to the mapping, unlike setLocation(FavoritePlace), which calls
            // both without that argument.
            searchRepository.getByLocation(
                state.productCode,
                location,
                true
            ).toLogisticsSearchHistory(state.searchTarget, true)
                ?: throw IllegalStateException("not found location")
        }.execute { copy(selectedLocation = it) }
    }

    fun onHistoryMapSet(result: SearchResult) {
        // Synchronous: writes Success at once with no Loading step, the same as
        // setLocation(SearchResult).
        setState {
            copy(selectedLocation = Success(result.toLogisticsSearchHistory(searchTarget)))
        }
    }

    fun refreshFavorite() {
        suspend { favoritePlaceRepository.list("LOGISTICS") }.execute { copy(favoritePlace = it) }
    }

    fun setLocation(place: FavoritePlace) = withState { state ->
        suspend {
            searchRepository
                .getByLocation(state.productCode, place.location)
                .let { result ->
                    if (result is SearchResult.Place) {
                        // For a Place result the favorite's own name replaces the looked-up one;
                        // other result kinds pass through unchanged.
                        result.copy(name = place.name)
                    } else {
                        result
                    }
                }
                .toLogisticsSearchHistory(state.searchTarget)
        }.execute { copy(selectedLocation = it) }
    }

    fun setLocation(place: SearchResult) {
        setState {
            copy(selectedLocation = Success(place.toLogisticsSearchHistory(searchTarget)))
        }
    }

    fun setLocation(searchHistoryData: SearchHistoryData, fromDb: Boolean = false) {
        setState {
            // fromDb defaults to false and is forwarded to the mapping unchanged.
            copy(selectedLocation = Success(searchHistoryData.toLogisticsSearchHistory(searchTarget, fromDb)))
        }
    }

    companion object : MavericksViewModelFactory<SearchAddressViewModel, SearchAddressState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchAddressState
        ): SearchAddressViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            // Each koin.get() resolves by the constructor parameter's type, so the arguments fill
            // location, search and favorite services in that order.
            return SearchAddressViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
