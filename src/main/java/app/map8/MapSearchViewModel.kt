/*
 * Keeps the map search screen's mode, vehicle and search location as LiveData and passes UI events
 * to observers through separate request streams. Each private mutable holder is exposed through a
 * read-only LiveData, and each setter writes its value directly, so calls must happen on the main
 * thread. getParkingLots is the one path that does more work: it switches the mode to HOME,
 * publishes the search request, then records the search in history inside viewModelScope.
 */
package app.map8

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.links.Vehicle
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal class MapSearchViewModel(
    private val addSearchHistory: SearchHistoryRecorder
) : ViewModel() {

    /**
     * Starts in LOCATION, so state.value is never null, even before the first setState call.
     */
    private val mutableState = MutableLiveData(ScreenState.LOCATION)
    val state: LiveData<ScreenState> = mutableState

    /**
     * Has no initial value, so observers receive nothing until setFinishState is called.
     */
    private val mutableFinishState = MutableLiveData<ScreenState>()
    val finishState: LiveData<ScreenState> = mutableFinishState

    private val mutableVehicle = MutableLiveData<Vehicle?>()
    val vehicle: LiveData<Vehicle?> = mutableVehicle

    var isFromAppScheme: Boolean = false

    private val searchParkingLotsRequest = SingleUpdateLiveData<SearchLocationData>()
    val searchParkingLotsEvent: LiveData<SearchLocationData> = searchParkingLotsRequest

    private val getParkingLotsReloadRequest = SingleUpdateLiveData<Unit>()
    val getParkingLotsReloadEvent: LiveData<Unit> = getParkingLotsReloadRequest

    private val loadingParkingLotRequest = SingleUpdateLiveData<Boolean>()
    val loadingParkingLotEvent: LiveData<Boolean> = loadingParkingLotRequest

    private val cameraMoveStartedRequest = SingleUpdateLiveData<LatLng>()
    val cameraMoveStartedEvent: LiveData<LatLng> = cameraMoveStartedRequest

    private val cameraMoveEndedRequest = SingleUpdateLiveData<LatLng>()
    val cameraMoveEndedEvent: LiveData<LatLng> = cameraMoveEndedRequest

    private val mutableSearchLocation = MutableLiveData<Coordinate?>()
    val searchLocationEvent: LiveData<Coordinate?> = mutableSearchLocation

    private val mutableException = MutableLiveData<Exception>()
    val exception: LiveData<Exception> = mutableException

    fun setState(state: ScreenState) {
        mutableState.value = state
    }

    fun setFinishState(state: ScreenState) {
        mutableFinishState.value = state
    }

    fun setVehicle(vehicle: Vehicle?) {
        mutableVehicle.value = vehicle
    }

    fun setLoadingParkingLots(isLoading: Boolean) {
        loadingParkingLotRequest.value = isLoading
    }

    fun setCameraMoveStarted(location: LatLng) {
        cameraMoveStartedRequest.value = location
    }

    fun setCameraMoveEnded(location: LatLng) {
        cameraMoveEndedRequest.value = location
    }

    /**
     * The mode change and the request are published before the history call, so a failure while
     * recording leaves them in place. The returned Job lets the caller cancel or join the work.
     */
    fun getParkingLots(data: SearchLocationData): Job {
        return viewModelScope.launch {
            try {
                // Setting value inside the coroutine works because viewModelScope runs on the main
                // dispatcher.
                mutableState.value = ScreenState.HOME
                searchParkingLotsRequest.value = data
                addSearchHistory(
                    data.type,
                    data.id,
                    data.destinationName,
                    data.address,
                    Location(data.location.latitude, data.location.longitude)
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled, instead of being
                // caught and logged below.
                throw e
            } catch (e: Throwable) {
                // Failing to record the search history is only logged
                Timber.w(e)
            }
        }
    }

    fun getParkingLotsReload() {
        // Carries no data, so the emission itself is the signal to reload.
        getParkingLotsReloadRequest.value = Unit
    }

    fun setSearchLocation(coordinate: Coordinate?) {
        mutableSearchLocation.value = coordinate
    }

    fun setMapClick(location: LatLng) {}
}
