/*
 * Resolves a place to search parking around and publishes it through LiveData for the screen.
 * Coordinates are sent to getByLocation with the PARKING type, and each result is converted from
 * SearchResult to Pointable to SearchLocationData before being posted to searchLocationData.
 * getPlaceName and setSearchLocation share placeNameJob, so a new lookup cancels the pending one.
 * clickSearchParkingLots records the chosen place and fires the one-shot parking search event only
 * for a non-null place.
 */
package app.map8

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.Vehicle
import app.lifecycle.SingleUpdateLiveData
import app.usecase4.CurrentCoordinateUseCase
import app.usecase4.LocationSearchUseCase
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.searchhistory.SearchHistoryData
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import place.toLocation

class ParkingSearchViewModel(
    internal val getLastCurrentLocation: CurrentCoordinateUseCase,
    internal val getByLocation: LocationSearchUseCase,
) : ViewModel() {
    private val _completeAnimation = MutableLiveData<Boolean>()
    val completeAnimation: LiveData<Boolean>
        get() = _completeAnimation

    private val _vehicle = MutableLiveData<Vehicle?>()
    internal val _searchLocation = MutableLiveData<SearchLocationData?>()
    val searchLocationData: LiveData<SearchLocationData?>
        get() = _searchLocation

    private val _progressLoading = MutableLiveData<Boolean?>()
    val progressLoading: LiveData<Boolean?>
        get() = _progressLoading

    /**
     * 현재 위치 좌표
     *
     * 1회성
     */
    internal val _currentLocation = SingleUpdateLiveData<Coordinate>()
    val currentLocation: LiveData<Coordinate>
        get() = _currentLocation

    /**
     * 주차장을 검색해야하는 장소를 선택한 상태
     *
     * 1회성
     */
    private val _searchParkingLots = SingleUpdateLiveData<SearchLocationData?>()
    val searchParkingLots: LiveData<SearchLocationData?>
        get() = _searchParkingLots

    /**
     * 마지막 선택한 장소
     */
    private val _setSearchLocation = MutableLiveData<SearchLocationData?>()
    val setSearchLocationEvent: LiveData<SearchLocationData?>
        get() = _setSearchLocation

    private val _backEvent = MutableLiveData<Boolean>()
    val backEvent: LiveData<Boolean>
        get() = _backEvent

    private var currentLocationJob: Job? = null
    private var placeNameJob: Job? = null

    /**
     * Returns null when the Pointable has no coordinate or is not one of the four handled
     * subtypes. Only a Place gets a subtitle, which is its address; for the other subtypes the
     * title is their name or address text.
     */
    private fun Pointable.toHistoryItem(): SearchLocationData? {
        val coordinate = coordinate
            ?: return null

        val address = when (this) {
            is Pointable.Place -> name
            is Pointable.Region -> name
            is Pointable.RoadNameAddress -> this.address
            is Pointable.LandLotAddress -> this.address
            else -> ""
        }

        val subTitle = when (this) {
            is Pointable.Place -> this.address
            else -> ""
        }

        val type = when {
            this is Pointable.Place -> SearchHistoryData.Type.PLACE
            this is Pointable.RoadNameAddress -> SearchHistoryData.Type.ROAD
            this is Pointable.LandLotAddress -> SearchHistoryData.Type.LAND
            this is Pointable.Region -> SearchHistoryData.Type.REGION
            else -> return null
        }

        // The id joins the type with the display text, so the same text under two different types
        // gives two different ids.
        return SearchLocationData(
            id = "$type${address}",
            location = coordinate,
            destinationName = address,
            address = subTitle,
            type = type
        )
    }

    internal fun SearchResult.toSearchItem(): SearchLocationData? {
        // Both result kinds are tagged as Source.CURRENT, and an Address result is always treated
        // as a road-name address.
        val pointable = when (this) {
            is SearchResult.Place -> Pointable.Place(id, name, address, "", Coordinate(location.lat, location.lng), "", Pointable.Source.CURRENT)
            is SearchResult.Address -> Pointable.RoadNameAddress(address, Coordinate(location.lat, location.lng), "", source = Pointable.Source.CURRENT)
        }

        return pointable.toHistoryItem()
    }

    fun clickBack() {
        _backEvent.value = true
    }

    fun clickCurrentLocation() {
        // Cancelling the earlier request keeps a slow, older lookup from overwriting the newer
        // location.
        currentLocationJob?.cancel()
        currentLocationJob = viewModelScope.launch {
            try {
                // When no last location is available, the job ends without posting anything.
                val currentLocation = getLastCurrentLocation.invoke() ?: return@launch
                _currentLocation.value = currentLocation

                val location = currentLocation.toLocation()
                val result = getByLocation.invoke(TYPE_PARKING, location)
                result?.toSearchItem()?.let { searchItem ->
                    _searchLocation.value = searchItem
                }
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets a cancelled job stop instead of being logged by the
                // general handler below.
                throw e
            } catch (e: Throwable) {
                // Any other failure is only logged, and searchLocationData keeps its previous
                // value.
                Timber.w(e)
            }
        }
    }

    /**
     * The last-selection event is posted even for null, while the parking search event is posted
     * only for a real place.
     */
    fun clickSearchParkingLots(searchLocation: SearchLocationData?) = viewModelScope.launch {
        _setSearchLocation.value = searchLocation
        if (searchLocation != null) {
            _searchParkingLots.value = searchLocation
        }
    }

    fun getPlaceName(destination: Coordinate) {
        // Shares placeNameJob with setSearchLocation, so whichever of the two is called last is
        // the only lookup that can post a result.
        placeNameJob?.cancel()
        placeNameJob = viewModelScope.launch {
            val location = destination.toLocation()
            // A missing result leaves the value unchanged, but a result that cannot be converted
            // posts null.
            val result = getByLocation.invoke(TYPE_PARKING, location) ?: return@launch
            _searchLocation.value = result.toSearchItem()
        }
    }

    fun setSearchLocation(destination: Coordinate, title: String, poiId: String) {
        placeNameJob?.cancel()
        placeNameJob = viewModelScope.launch {
            val location = destination.toLocation()
            val result = getByLocation.invoke(TYPE_PARKING, location) ?: return@launch
            // Keeps the coordinate-derived type and subtitle but replaces the id and name with the
            // caller's poiId and title; a failed conversion still posts null.
            _searchLocation.value = result.toSearchItem()?.copy(id = poiId, destinationName = title)
        }
    }

    fun setVehicle(vehicle: Vehicle?) {
        _vehicle.value = vehicle
    }

    companion object {
        private const val TYPE_PARKING = "PARKING"
    }
}
