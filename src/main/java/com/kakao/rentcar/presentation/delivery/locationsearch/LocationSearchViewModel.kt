package com.kakao.rentcar.presentation.delivery.locationsearch

import app.concurrency.BaseViewModel
import app.favorite2.FavoritePlace
import app.rental.launch.KoinStarter
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.FavoritePlacesUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.SearchAddress
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.Job
import usecase2.SearchAddressUseCase

/**
 * The older delivery flow's place search (LocationSearchFragment): favourites, the current
 * location's address, search history and the last typed keyword, on the plugin container's
 * current repositories and use cases (addresses mapped to the older SearchAddress).
 */
class LocationSearchViewModel internal constructor(
    initialState: LocationSearchState,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getFavoritePlaces: FavoritePlacesUseCase,
    private val getCurrentLatLng: CurrentLocationUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase,
) : BaseViewModel<LocationSearchState>(initialState) {

    private var selectFavoriteJob: Job? = null

    fun requestFavoritePlaces() {
        suspend { getFavoritePlaces() }.execute { copy(favoritePlacesAsync = it) }
    }

    /** The address of a home/work favourite, titled with the favourite's own name. */
    fun selectFavoritePlace(favoritePlace: FavoritePlace) {
        // Only the last tapped favourite may answer.
        selectFavoriteJob?.cancel()
        selectFavoriteJob = suspend {
            searchAddressOf(favoritePlace.location.lat, favoritePlace.location.lng).copy(title = favoritePlace.title)
        }.execute { copy(selectedFavoritePlace = it) }
    }

    /** Finding the device's position and its address is one request: either failing fails it. */
    fun requestCurrentLocation() {
        suspend {
            val latLng = getCurrentLatLng()
            searchAddressOf(latLng.lat, latLng.lng)
        }.execute { copy(currentLocationAddressAsync = it) }
    }

    fun addHistory(data: SearchHistoryData) {
        suspend { searchHistoryRepository.add(data) }.execute { copy(addHistoryAsync = it) }
    }

    fun setLastSearchKeyword(keyword: String) = setState { copy(lastSearchKeyword = keyword) }

    fun clearLastSearchKeyword() = setState { copy(lastSearchKeyword = "") }

    private suspend fun searchAddressOf(lat: Double, lng: Double): SearchAddress =
        getAddressFromLatLng(lat, lng).let { SearchAddress(it.id, it.lat, it.lng, it.title, it.subtitle) }

    companion object : MavericksViewModelFactory<LocationSearchViewModel, LocationSearchState> {
        override fun create(viewModelContext: ViewModelContext, state: LocationSearchState) =
            with(KoinStarter.instance.koin) {
                LocationSearchViewModel(
                    initialState = state,
                    searchHistoryRepository = get(),
                    getFavoritePlaces = get(),
                    getCurrentLatLng = get(),
                    getAddressFromLatLng = get(),
                )
            }
    }
}
