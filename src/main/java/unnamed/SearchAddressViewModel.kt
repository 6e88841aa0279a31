/*
 * Drives the state of an address-search screen. Each action runs a suspend block through execute,
 * which records its loading, success or failure as an Async field of SearchAddressState. The last
 * search keyword is instead edited directly with setState. The companion factory builds the view
 * model from dependencies held in the Koin container.
 */
package unnamed

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import app.favorite2.FavoritePlace
import kotlinx.coroutines.Job
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.FavoritePlacesUseCase
import usecase2.SearchAddressUseCase
import app.concurrency.BaseViewModel

class SearchAddressViewModel(
    state: SearchAddressState,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getFavoritePlaces: FavoritePlacesUseCase,
    private val getCurrentLatLng: CurrentLocationUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase
) : BaseViewModel<SearchAddressState>(state) {

    /**
     * Tracks only the favorite-place lookup, so history, favorite-list and current-location
     * requests can overlap freely.
     */
    private var searchJob: Job? = null

    fun addHistory(searchHistoryData: SearchHistoryData) {
        suspend {
            searchHistoryRepository.add(searchHistoryData)
        }.execute { copy(addHistoryAsync = it) }
    }

    /**
     * Clears by storing an empty string rather than null.
     */
    fun clearLastSearchKeyword() = setState { copy(lastSearchKeyword = "") }

    fun requestCurrentLocation() {
        suspend {
            // Reads the device coordinates first and then turns them into an address; a failure in
            // either step ends as a failed currentLocationAddressAsync.
            val latLng = getCurrentLatLng()
            getAddressFromLatLng(latLng.lat, latLng.lng)
        }.execute { copy(currentLocationAddressAsync = it) }
    }

    fun requestFavoritePlaces() {
        suspend { getFavoritePlaces() }.execute { copy(favoritePlacesAsync = it) }
    }

    fun selectFavoritePlace(favoritePlace: FavoritePlace) {
        // A newer selection replaces the one still being resolved
        searchJob?.cancel()
        searchJob = suspend {
            val address = getAddressFromLatLng(
                favoritePlace.location.lat,
                favoritePlace.location.lng
            )
            // Keeps the looked-up address but replaces its title with the name the user gave the
            // favorite.
            address.copy(title = favoritePlace.title)
        }.execute { copy(selectedFavoritePlace = it) }
    }

    fun setLastSearchKeyword(keyword: String) = setState { copy(lastSearchKeyword = keyword) }

    companion object : MavericksViewModelFactory<SearchAddressViewModel, SearchAddressState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchAddressState
        ): SearchAddressViewModel {
            // Each dependency is fetched from Koin when the view model is created, so all of them
            // must already be registered by then.
            val koin = KoinStarter.instance.koin
            return SearchAddressViewModel(
                state = state,
                searchHistoryRepository = koin.get(),
                getFavoritePlaces = koin.get(),
                getCurrentLatLng = koin.get(),
                getAddressFromLatLng = koin.get()
            )
        }
    }
}
