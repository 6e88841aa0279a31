/*
 * Backs a location search screen. Each request method wraps use-case calls in a suspend block and
 * uses execute to store the async result in one field of SearchLocationState, while the keyword
 * setters change state directly. Favorite-place lookups are tracked in currentSearchJob so a new
 * selection cancels the previous one. validateLocation fetches and stores the logging hcode before
 * it checks the address coordinates.
 */
package com.kakao.rentcar.rental.presentation.searchlocation

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import app.rental.launch.KoinStarter
import app.favorite2.FavoritePlace
import usecase2.GetHcodeUseCase
import usecase2.SearchAddressUseCase
import usecase.SaveSearchHistoryUseCase
import kotlinx.coroutines.Job
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.FavoritePlacesUseCase
import app.rentcar.usecase.ValidateLocationUseCase

class SearchLocationViewModel(
    initialState: SearchLocationState,
    private val getCurrentLatLng: CurrentLocationUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase,
    private val getFavoritePlaces: FavoritePlacesUseCase,
    private val recordSearchHistory: SaveSearchHistoryUseCase,
    private val validateLocationUseCase: ValidateLocationUseCase,
    private val getLoggingHcode: GetHcodeUseCase
) : BaseViewModel<SearchLocationState>(initialState) {

    /**
     * Only selectFavoritePlace assigns and cancels this job, so other requests never cancel one
     * another.
     */
    private var currentSearchJob: Job? = null

    /**
     * Builds the ViewModel from Koin, and each koin.get() resolves its type from the matching
     * constructor parameter.
     */
    companion object : MavericksViewModelFactory<SearchLocationViewModel, SearchLocationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchLocationState
        ): SearchLocationViewModel {
            val koin = KoinStarter.instance.koin
            return SearchLocationViewModel(
                initialState = state,
                getCurrentLatLng = koin.get(),
                getAddressFromLatLng = koin.get(),
                getFavoritePlaces = koin.get(),
                recordSearchHistory = koin.get(),
                validateLocationUseCase = koin.get(),
                getLoggingHcode = koin.get()
            )
        }
    }

    /**
     * Writes state with setState instead of execute, so an exception from getLoggingHcode
     * propagates into the caller's suspend block.
     */
    private suspend fun loadHcode(
        lat: Double,
        lng: Double
    ) {
        val loggingHcode = getLoggingHcode(LatLng(lat = lat, lng = lng))
        setState {
            copy(loggingHcode = loggingHcode)
        }
    }

    fun addHistory(
        target: SearchTarget,
        id: String,
        location: Location,
        title: String,
        roadAddr: String?
    ) {
        // The reducer returns this, so saving history leaves state unchanged and its async result
        // is dropped.
        suspend {
            recordSearchHistory(
                target,
                id,
                location,
                title,
                roadAddr
            )
        }.execute { this }
    }

    fun clearLastSearchKeyword() = setState { copy(lastSearchKeyword = "") }

    fun requestCurrentLocation() {
        suspend {
            // The address lookup uses the coordinates returned by the location call, and a failure
            // in either call ends as one failed currentLocationAddressAsync.
            getCurrentLatLng().let { latLng ->
                getAddressFromLatLng(lat = latLng.lat, lng = latLng.lng)
            }
        }.execute { copy(currentLocationAddressAsync = it) }
    }

    fun requestFavoritePlaces() {
        suspend { getFavoritePlaces() }.execute { copy(favoritePlacesAsync = it) }
    }

    fun selectFavoritePlace(favoritePlace: FavoritePlace) {
        // Cancels any earlier lookup still running, so an earlier request is stopped rather than
        // left to run alongside the new one.
        currentSearchJob?.cancel()
        currentSearchJob = suspend {
            //FavoritePlace를 SearchAddress로 변환
            //title 값을 보존하기 위해, 좌표를 이용하여 SearchAddress 를 요청.
            getAddressFromLatLng(
                lat = favoritePlace.location.lat,
                lng = favoritePlace.location.lng
            ).copy(
                title = favoritePlace.title,
            )
        }.execute { copy(selectedFavoritePlace = it) }
    }

    fun setLastSearchKeyword(keyword: String) = setState { copy(lastSearchKeyword = keyword) }

    fun validateLocation(searchAddress: SearchAddress) {
        // Both calls run in order inside one block, so the hcode is in state before validation,
        // and a throw in either call fails locationValidationInfoAsync.
        suspend {

            //위치정보공통코드 요청
            loadHcode(lat = searchAddress.lat, lng = searchAddress.lng)

            //검색주소의 위치가 유효한지 검토
            validateLocationUseCase(
                lat = searchAddress.lat,
                lng = searchAddress.lng
            ).let {
                // Keeps the checked address next to its result, so observers know which address
                // the result belongs to.
                SearchLocationState.LocationValidationInfo(
                    result = it,
                    searchAddress = searchAddress
                )
            }
        }.execute { copy(locationValidationInfoAsync = it) }
    }

}
