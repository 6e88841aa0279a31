package com.kakao.splyt.presentation.call.legacy

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.driver.usecase.NearbyDriversUseCase
import app.prefs2.CountrySettings
import com.kakao.splyt.core.booking.BookingOptionStore
import com.kakao.splyt.domain.model.BookingOption
import com.kakao.splyt.domain.model.Country
import com.kakao.splyt.domain.model.NearbyDriver
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.domain.model.Position
import com.kakao.splyt.domain.model.ServiceIntro
import geo.toPlace
import geo.toPoint2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import place.search2.BoundaryDistanceCheck
import place.search2.CheckPlaceAvailability
import place.search2.GetCurrentPlace
import place.search2.GetLastCachedLocation
import place.search2.GetPlace
import servicedata.NoticeLoader
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * The older ride-abroad call screen: the origin (the launching [originPoint], else the current
 * place) shown on the map with the cars around it, a pin the rider can drag to move the origin, and
 * the route once both ends are set. The ends are kept in the [BookingOptionStore] the place, picker
 * and pickup-adjust screens write to. The Mavericks [com.kakao.splyt.presentation.call.CallViewModel]
 * serves the newer call screen.
 */
class CallViewModel(
    private val originPoint: Point?,
    private val getCurrentPlace: GetCurrentPlace,
    private val getPlace: GetPlace,
    private val checkPlaceAvailability: CheckPlaceAvailability,
    private val boundaryDistanceCheck: BoundaryDistanceCheck,
    private val nearbyDrivers: NearbyDriversUseCase,
    private val noticeLoader: NoticeLoader,
    private val getLastCachedLocation: GetLastCachedLocation,
    private val countrySettings: CountrySettings,
    private val bookingOptionStore: BookingOptionStore
) : ViewModel(), DefaultLifecycleObserver {

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _addOriginCommand = MutableLiveData<Unit>()
    val addOriginCommand: LiveData<Unit> = _addOriginCommand

    private val _addDestinationCommand = MutableLiveData<Unit>()
    val addDestinationCommand: LiveData<Unit> = _addDestinationCommand

    private val _originLiveData = MutableLiveData<Place>()
    val originLiveData: LiveData<Place> = _originLiveData

    private val _destinationLiveData = MutableLiveData<Place>()
    val destinationLiveData: LiveData<Place> = _destinationLiveData

    /** The place the map is to centre on: the origin, or a place picked by moving the pin. */
    private val _assignedLocationLiveData = MutableLiveData<Place?>()
    val assignedLocationLiveData: LiveData<Place?> = _assignedLocationLiveData

    private val _availableLiveData = MutableLiveData<Boolean>()
    val availableLiveData: LiveData<Boolean> = _availableLiveData

    private val _currentLocationCommand = MutableLiveData<Point>()
    val currentLocationCommand: LiveData<Point> = _currentLocationCommand

    private val _driversLiveData = MutableLiveData<List<NearbyDriver>>()
    val driversLiveData: LiveData<List<NearbyDriver>> = _driversLiveData

    private val _originChangeCompleteCommand = MutableLiveData<Unit>()
    val originChangeCompleteCommand: LiveData<Unit> = _originChangeCompleteCommand

    /** Both ends are set and the pickup is a map point: the pickup is to be adjusted first. */
    private val _routeReadyCommand = MutableLiveData<Unit>()
    val routeReadyCommand: LiveData<Unit> = _routeReadyCommand

    /** Both ends are set and the pickup needs no adjusting: on to the products. */
    private val _routeConfirmCommand = MutableLiveData<Unit>()
    val routeConfirmCommand: LiveData<Unit> = _routeConfirmCommand

    /** The destination was asked for while the origin pin was still moved. */
    private val _showDialogCommand = MutableLiveData<Unit>()
    val showDialogCommand: LiveData<Unit> = _showDialogCommand

    private val _informationCommand = MutableLiveData<Unit>()
    val informationCommand: LiveData<Unit> = _informationCommand

    /** The moved pin lies farther from the origin than the boundary distance. */
    private val _distanceCheckLiveData = MutableLiveData<Unit>()
    val distanceCheckLiveData: LiveData<Unit> = _distanceCheckLiveData

    /** True while the pin stands somewhere else than the origin. */
    var moved: Boolean = false

    /** Where the map's centre was when the camera last came to rest. */
    private var movedPoint: Point? = null

    private var notices: List<ServiceIntro> = emptyList()

    /**
     * The origin and destination the route was last handed on for, so each pair goes on once; a
     * new search of either end lets it go on again.
     */
    private var routedPair: Pair<Place, Place>? = null

    private var driversJob: Job? = null

    init {
        // A new call screen starts a new ride.
        bookingOptionStore.clear(BookingOption.ClearType.ALL)
        loadOrigin()
        loadNotices()
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun onOriginClick() {
        routedPair = null
        _addOriginCommand.value = Unit
    }

    /** With the pin moved, the rider first confirms the origin (showDialogCommand). */
    fun onDestinationClick() {
        routedPair = null
        if (moved) _showDialogCommand.value = Unit else _addDestinationCommand.value = Unit
    }

    fun onInformationClick() {
        _informationCommand.value = Unit
    }

    /** Moves the map to the device's current position. */
    fun onCurrentLocationClick() {
        viewModelScope.launch {
            try {
                val place = getCurrentPlace().toPlace()
                moved = false
                movedPoint = null
                _currentLocationCommand.value = place.point
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /** The confirm button under a moved pin. */
    fun onConfirmPinClick() {
        selectMovedPoint(false)
    }

    fun getNotices(): List<ServiceIntro> = notices

    /**
     * The country the rider's network is in, centred where the device was last seen; null before
     * any position is known.
     */
    fun getServiceCountry(): Country? {
        val location = getLastCachedLocation() ?: return null
        return Country(countrySettings.lastNetworkCountryIso, location.lat, location.lng)
    }

    fun setMovedPoint(point: Point) {
        movedPoint = point
    }

    /** Drops the moved pin and puts the map back on the origin. */
    fun resetModifyingOrigin() {
        moved = false
        movedPoint = null
        _originLiveData.value?.let { _assignedLocationLiveData.value = it }
    }

    /**
     * Makes the place under the moved pin the origin. A pin beyond the boundary distance from the
     * origin asks first (distanceCheckLiveData) unless [force]d.
     */
    fun selectMovedPoint(force: Boolean) {
        val point = movedPoint ?: return
        val origin = _originLiveData.value
        if (!force && origin != null &&
            boundaryDistanceCheck(origin.point.toPoint2() to point.toPoint2())
        ) {
            _distanceCheckLiveData.value = Unit
            return
        }
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val place = getPlace(point.toPoint2()).toPlace().copy(source = Place.Source.MAP_POINT)
                setOrigin(place)
                moved = false
                movedPoint = null
                _originChangeCompleteCommand.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                _assignedLocationLiveData.value = null
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /**
     * Checks the origin again and, once both ends are set, hands the route on: to the pickup
     * adjustment for a map point or the current place, else straight to the products.
     */
    fun refreshBookingOption() {
        viewModelScope.launch {
            // The place and picker screens may have set either end meanwhile.
            bookingOptionStore.destination?.let {
                if (it != _destinationLiveData.value) _destinationLiveData.value = it
            }
            val origin = bookingOptionStore.origin ?: return@launch
            if (origin != _originLiveData.value) setOrigin(origin) else checkAvailability(origin)
            val destination = bookingOptionStore.destination ?: return@launch
            if (_availableLiveData.value != true || routedPair == origin to destination) return@launch
            routedPair = origin to destination
            // The catalog reads whether the pickup adjustment was skipped.
            val adjust = origin.source == Place.Source.MAP_POINT || origin.source == Place.Source.CURRENT
            bookingOptionStore.bookingOption = bookingOptionStore.bookingOption.copy(skipAdjustPickup = !adjust)
            if (adjust) {
                _routeReadyCommand.value = Unit
            } else {
                _routeConfirmCommand.value = Unit
            }
        }
    }

    /** The cars around the origin are fetched while the screen is started. */
    override fun onStart(owner: LifecycleOwner) {
        driversJob?.cancel()
        driversJob = viewModelScope.launch {
            while (isActive) {
                _originLiveData.value?.let { loadDrivers(it.point) }
                delay(DRIVERS_INTERVAL_MS)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        driversJob?.cancel()
        driversJob = null
    }

    private fun loadOrigin() {
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val place = originPoint?.let { getPlace(it.toPoint2()).toPlace().copy(source = Place.Source.MAP_POINT) }
                    ?: getCurrentPlace().toPlace()
                setOrigin(place)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                // The map shows the error toast for a place without a point.
                _assignedLocationLiveData.value = null
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    private suspend fun setOrigin(place: Place) {
        bookingOptionStore.setOrigin(place)
        _originLiveData.value = place
        _assignedLocationLiveData.value = place
        checkAvailability(place)
        loadDrivers(place.point)
    }

    private suspend fun checkAvailability(place: Place) {
        try {
            _availableLiveData.value = checkPlaceAvailability(place.point.toPoint2()).available
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            _availableLiveData.value = false
        }
    }

    private suspend fun loadDrivers(point: Point) {
        try {
            _driversLiveData.value = nearbyDrivers(point.toPoint2()).map {
                NearbyDriver(it.driverId, Position(it.position.latitude, it.position.longitude, it.position.bearing))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    private fun loadNotices() {
        viewModelScope.launch {
            try {
                notices = noticeLoader().map { ServiceIntro(it.title, it.contents, it.imageUrl) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    private companion object {
        const val DRIVERS_INTERVAL_MS = 10_000L
    }
}
