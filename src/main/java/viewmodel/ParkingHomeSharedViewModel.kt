package viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.lifecycle.SingleUpdateLiveData
import app.links.Vehicle
import app.map8.SearchLocationData
import com.kakao.parking.data.model.ParkingLotData
import com.kakao.parking.domain.model.ParkingHomeState
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label

/**
 * The view model the older parking plugin's home fragments share through their activity (map and
 * camera state between the home, list and location fragments), got from Koin.
 *
 * It holds which of home and location the screen shows (and which it leaves), the selected
 * vehicle, the searched location, and relays searches, reloads, loading, camera moves, map clicks
 * and errors between the fragments.
 */
class ParkingHomeSharedViewModel : ViewModel() {

    private val mutableState = MutableLiveData(ParkingHomeState.HOME)
    val state: LiveData<ParkingHomeState> = mutableState

    /**
     * The state with the height the home's views take below the panes (none stand there, so 0),
     * which the parking lot pane keeps its markers clear of.
     */
    val stateData: LiveData<Pair<ParkingHomeState, Int>> = state.map { it to 0 }

    private val mutableFinishState = MutableLiveData<ParkingHomeState>()
    val finishState: LiveData<ParkingHomeState> = mutableFinishState

    private val mutableVehicle = MutableLiveData<Vehicle?>()
    val vehicle: LiveData<Vehicle?> = mutableVehicle

    /** Whether the screen was opened from an app-scheme link (read by page-view logging). */
    var isFromAppScheme: Boolean = false
        private set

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

    private val mapClickRequest = SingleUpdateLiveData<LatLng>()
    val mapClickEvent: LiveData<LatLng> = mapClickRequest

    private val mutableSearchLocation = MutableLiveData<Coordinate?>()
    val searchLocationEvent: LiveData<Coordinate?> = mutableSearchLocation

    private val mutableException = MutableLiveData<Throwable>()
    val exception: LiveData<Throwable> = mutableException

    /** The destination and the lots recommended around it, that the parking lot pane shows. */
    private val mutableParkingLotData = MutableLiveData<ParkingLotData>()
    val parkingLotData: LiveData<ParkingLotData> = mutableParkingLotData

    private val markerClickRequest = SingleUpdateLiveData<Label>()
    val markerClickEvent: LiveData<Label> = markerClickRequest

    /** The screen of a lot the parking lot pane opens, for the home to start. */
    private val navigateParkingLotDetailRequest = SingleUpdateLiveData<Intent>()
    val navigateParkingLotDetailEvent: LiveData<Intent> = navigateParkingLotDetailRequest

    /** Switches the screen; leaving the location state marks it finished, so its screen goes. */
    fun setState(state: ParkingHomeState) {
        val previous = mutableState.value
        mutableState.value = state
        if (previous == ParkingHomeState.LOCATION && state != ParkingHomeState.LOCATION) {
            mutableFinishState.value = ParkingHomeState.LOCATION
        }
    }

    fun setFinishState(state: ParkingHomeState) {
        mutableFinishState.value = state
    }

    fun setFromAppScheme(fromAppScheme: Boolean) {
        isFromAppScheme = fromAppScheme
    }

    fun setVehicle(vehicle: Vehicle?) {
        mutableVehicle.value = vehicle
    }

    fun setLoadingParkingLots(isLoading: Boolean) {
        loadingParkingLotRequest.value = isLoading
    }

    /** Whether lots are loading; setting it reports the change (null counts as not loading). */
    var loadingParkingLots: Boolean? = null
        set(value) {
            field = value
            setLoadingParkingLots(value == true)
        }

    fun setCameraMoveStarted(location: LatLng) {
        cameraMoveStartedRequest.value = location
    }

    fun setCameraMoveEnded(location: LatLng) {
        cameraMoveEndedRequest.value = location
    }

    fun setMapClick(location: LatLng) {
        mapClickRequest.value = location
    }

    /** Goes back to the home and has it search around [data]; nothing happens without one. */
    fun getParkingLots(data: SearchLocationData?) {
        data ?: return
        setState(ParkingHomeState.HOME)
        searchParkingLotsRequest.value = data
    }

    fun getParkingLotsReload() {
        getParkingLotsReloadRequest.value = Unit
    }

    fun setSearchLocation(coordinate: Coordinate?) {
        mutableSearchLocation.value = coordinate
    }

    fun setException(throwable: Throwable) {
        mutableException.value = throwable
    }

    fun setParkingLotData(data: ParkingLotData) {
        mutableParkingLotData.value = data
    }

    fun setMarkerClick(marker: Label) {
        markerClickRequest.value = marker
    }

    fun navigateParkingLotDetail(intent: Intent) {
        navigateParkingLotDetailRequest.value = intent
    }
}

/** The name the location screen knows the home's shared view model by. */
typealias ParkingSharedViewModel = ParkingHomeSharedViewModel
