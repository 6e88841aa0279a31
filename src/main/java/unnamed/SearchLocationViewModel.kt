/*
 * Holds the state of a location search screen. Each request runs a suspend block through
 * Mavericks' execute, which writes Loading and then Success or Fail into one Async field of
 * SearchLocationState via copy. Favorite places, the current location's address, a chosen
 * favorite's address and a validated return address each have their own field. Only the
 * favorite-selection lookup keeps its Job, so a newer selection can cancel an older one.
 */
package unnamed

import app.concurrency.BaseViewModel
import app.favorite2.FavoritePlace
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.rental.launch.KoinStarter
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.FavoritePlacesUseCase
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.Job
import usecase.SaveSearchHistoryUseCase
import usecase.ValidateReturnLocationUseCase
import usecase2.SearchAddressUseCase

class SearchLocationViewModel(
    state: SearchLocationState,
    private val getFavoritePlaces: FavoritePlacesUseCase, // 즐겨찾기 장소
    private val getCurrentLatLng: CurrentLocationUseCase, // 현재 위치 usecase
    private val getAddressFromLatLng: SearchAddressUseCase, // 주소 정보 usecase
    private val validateReturnLocation: ValidateReturnLocationUseCase, // 주소 유효성 검증 usecase
    private val recordSearchHistory: SaveSearchHistoryUseCase,
) : BaseViewModel<SearchLocationState>(state) {

    // 주소의 위경도 작업 (위경도 -> 주소 정보) : 두번이상 작업 하면 안되므로 캔슬 시키려고
    private var searchJob: Job? = null

    companion object :
        MavericksViewModelFactory<SearchLocationViewModel, SearchLocationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchLocationState,
        ): SearchLocationViewModel {
            // Each koin.get() infers its type from the constructor parameter in that position, so
            // all five use case types must be registered in the container.
            val koin = KoinStarter.instance.koin
            return SearchLocationViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
            )
        }
    }

    // 즐겨찾는 장소 갖고올 usecase
    fun requestFavoritePlaces() {
        suspend {
            getFavoritePlaces.invoke()
        }.execute { async -> copy(favoritePlacesAsync = async) }
    }

    // 현재 위치의 위경도 값 를 주소 정보로 바꾸는 usecase
    fun requestCurrentLocation() {
        suspend {
            // The two calls run in sequence. If getting the coordinates throws, the address lookup
            // is skipped and the state gets Fail.
            val currentLatLng = getCurrentLatLng.invoke()
            getAddressFromLatLng.invoke(currentLatLng.lat, currentLatLng.lng) // 현재 위치의 위경도 -> 주소기호로 바꾸는 usecase
        }.execute { async -> copy(currentLocationAddressAsync = async) }
    }

    // 선택한 주소의 위경도 값 를 주소 정보로 바꾸는 usecase
    fun selectFavoritePlace(favoritePlace: FavoritePlace) {
        searchJob?.cancel() // 작업 캔슬
        // Cancelling before starting the new execute stops a slower earlier lookup from writing
        // over a later choice. For example, after tapping A and then B, only B's address reaches
        // selectedFavoritePlace.
        searchJob = suspend {
            val result =
                getAddressFromLatLng.invoke(favoritePlace.location.lat, favoritePlace.location.lng)
            result.copy(title = favoritePlace.title) // 클래스의 수정을 할때는 copy 사용. / Title를 선택한 값으로 바꾸는 것
        }.execute { async -> copy(selectedFavoritePlace = async) }
    }

    fun setLastSearchKeyword(keyword: String) {
        setState {
            copy(lastSearchKeyword = keyword)
        }
    }

    fun clearLastSearchKeyword() {
        setState {
            copy(lastSearchKeyword = "")
        }
    }

    // 주소의 유효성 검증
    fun validateLocation(searchAddress: SearchAddress, zipCode: String?, addressDetail: String?) {
        suspend {
            validateReturnLocation.invoke(
                searchAddress.lat,
                searchAddress.lng,
                zipCode,
                addressDetail,
            )
            // The validation result is discarded. Returning the input makes Success carry the
            // address that was checked, and a throw from the validation call ends in Fail instead.
            searchAddress
        }.execute { async -> copy(validateLocationAsync = async) }
    }

    fun addHistory(target: SearchTarget,
                   id: String,
                   location: Location,
                   title: String,
                   type: String?) {
        // The reducer returns this, so the state never changes. The save runs only for its effect,
        // and its progress or failure is not shown.
        suspend {
            recordSearchHistory.invoke(target, id, location, title, type)
        }.execute { this }
    }

}
