package unnamed

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import app.favorite2.FavoritePlace
import kotlinx.coroutines.Job
import app.rental.launch.KoinStarter
import mavericks.ViewModelContext
import app.mavericks.ViewModelFactory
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
     * Used only by selectFavoritePlace. Location, favorites and history requests are never
     * cancelled here.
     */
    private var searchJob: Job? = null

    fun addHistory(searchHistoryData: SearchHistoryData) {
        execute(
            block = {
                searchHistoryRepository.add(searchHistoryData)
            },
            reducer = {
                copy(addHistoryAsync = it)
            }
        )
    }

    /**
     * Clears the keyword by setting an empty string, not null.
     */
    fun clearLastSearchKeyword() = setState { copy(keyword = "") }

    fun requestCurrentLocation() {
        // The coordinates must be resolved before the address lookup can run.
        execute(
            block = {
                val latLng = getCurrentLatLng()
                getAddressFromLatLng(latLng.lat, latLng.lng)
            },
            reducer = { copy(address = it) }
        )
    }

    fun requestFavoritePlaces() {
        execute(
            block = { getFavoritePlaces() },
            reducer = { copy(favoritePlaces = it) }
        )
    }

    fun selectFavoritePlace(favoritePlace: FavoritePlace) {
        // A newer selection replaces the one still being resolved
        searchJob?.cancel()
        // Keeps the Job returned by execute so the next selection can cancel it. The resolved
        // address takes the favorite's title in place of the looked-up one.
        searchJob = execute(
            block = {
                val address = getAddressFromLatLng(
                    favoritePlace.location.lat,
                    favoritePlace.location.lng
                )
                address.copy(title = favoritePlace.title)
            },
            reducer = { copy(selectedFavoritePlace = it) }
        )
    }

    fun setLastSearchKeyword(keyword: String) = setState { copy(keyword = keyword) }

    companion object : ViewModelFactory<SearchAddressViewModel, SearchAddressState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchAddressState
        ): SearchAddressViewModel {
            // Each dependency is fetched from Koin by the constructor parameter's type, so every
            // one of these types must be registered in the container.
            val koin = KoinStarter.getInstance().koin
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
