/*
 * Drives a location search screen with Mavericks: each request method runs a suspend block through
 * execute, which stores Loading, then Success or Fail, in its own LocationSearchState field, while
 * the keyword methods set state directly. The companion factory builds it with dependencies from
 * Koin.
 */
package app.rentcar.locationsearch

import app.concurrency.BaseViewModel
import app.favorite2.FavoritePlace
import app.rental.launch.KoinStarter
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.FavoritePlacesUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.delivery.locationsearch.LocationSearchState
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.Job
import usecase2.SearchAddressUseCase

class LocationSearchViewModel(
    initState: LocationSearchState,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getFavoritePlaces: FavoritePlacesUseCase,
    private val getCurrentLatLng: CurrentLocationUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase,
) : BaseViewModel<LocationSearchState>(initState) {

    /**
     * Tracks only the favorite-place lookup so a newer selection can cancel it; the other requests
     * are not tracked and may overlap.
     */
    private var searchJob: Job? = null

    fun addHistory(searchHistoryData: SearchHistoryData) {
        suspend { searchHistoryRepository.add(searchHistoryData) }.execute {
            copy(addHistoryAsync = it)
        }
    }

    fun clearLastSearchKeyword() {
        setState {
            copy(lastSearchKeyword = "")
        }
    }

    fun requestCurrentLocation() {
        suspend {
            // The address query waits for the coordinates, and a failure in either step reaches
            // currentLocationAddressAsync as Fail.
            val latLng = getCurrentLatLng()
            getAddressFromLatLng(latLng.lat, latLng.lng)
        }.execute {
            copy(currentLocationAddressAsync = it)
        }
    }

    fun requestFavoritePlaces() {
        suspend {
            getFavoritePlaces()
        }.execute {
            copy(favoritePlacesAsync = it)
        }
    }

    fun selectFavoritePlace(favoritePlace: FavoritePlace) {
        // Cancelling first keeps a slow earlier lookup from overwriting selectedFavoritePlace
        // after a newer choice.
        searchJob?.cancel()
        searchJob = suspend {
            val address = getAddressFromLatLng(favoritePlace.location.lat, favoritePlace.location.lng)
            // The looked-up address keeps its other fields but shows the favorite's own title
            // instead of the looked-up one.
            address.copy(
                title = favoritePlace.title
            )
        }.execute {
            copy(selectedFavoritePlace = it)
        }
    }

    fun setLastSearchKeyword(keyword: String) {
        setState {
            copy(lastSearchKeyword = keyword)
        }
    }

    companion object : MavericksViewModelFactory<LocationSearchViewModel, LocationSearchState> {
        override fun create(viewModelContext: ViewModelContext, state: LocationSearchState): LocationSearchViewModel {
            // Each get() resolves by the constructor parameter's type, in declaration order.
            return with(KoinStarter.instance.koin) {
                LocationSearchViewModel(
                    state,
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
        }
    }
}
