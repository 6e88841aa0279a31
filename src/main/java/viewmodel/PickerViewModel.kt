package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Point2
import app.model.Stop
import com.kakao.splyt.core.booking.BookingOptionStore
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.Point
import geo.toPlace
import geo.toPlace2
import geo.toPoint2
import kotlinx.coroutines.launch
import place.search2.DistanceCalculator
import place.search2.GetCurrentPoint
import place.search2.GetLastCachedLocation
import place.search2.GetPlace
import place.search2.SavePlaceHistory
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Picking one end of the ride ([destination]) on the map of the older ride-abroad search: the
 * place under the pin, as the server names it, becomes that end in the [BookingOptionStore] once
 * confirmed. The map opens on [center] (latitude, longitude) when given, else on the end picked
 * so far, else where the rider is.
 */
class PickerViewModel(
    private val destination: Boolean,
    private val center: DoubleArray,
    private val getPlace: GetPlace,
    private val getCurrentPoint: GetCurrentPoint,
    private val getLastCachedLocation: GetLastCachedLocation,
    private val distanceCalculator: DistanceCalculator,
    private val savePlaceHistory: SavePlaceHistory,
    private val bookingOptionStore: BookingOptionStore
) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _doneCommand = MutableLiveData<Unit>()
    val doneCommand: LiveData<Unit> = _doneCommand

    /** Where the map is to centre; null when no position is known. */
    private val _selectedLocationLiveData = MutableLiveData<Point?>()
    val selectedLocationLiveData: LiveData<Point?> = _selectedLocationLiveData

    private val _currentLocationCommand = MutableLiveData<Point>()
    val currentLocationCommand: LiveData<Point> = _currentLocationCommand

    /** The place under the pin, as the server names it. */
    private val _placeLiveData = MutableLiveData<Place?>()
    val placeLiveData: LiveData<Place?> = _placeLiveData

    /** The named place lies away from the pin: confirm the pin's own position. */
    private val _changeCheckLiveData = MutableLiveData<Place>()
    val changeCheckLiveData: LiveData<Place> = _changeCheckLiveData

    /** An origin far from the rider, to confirm. */
    private val _distanceCheckLiveData = MutableLiveData<Place>()
    val distanceCheckLiveData: LiveData<Place> = _distanceCheckLiveData

    /** Where the map came to rest last. */
    private var pin: Point? = null

    /** Counts place lookups; only the latest one may update the state. */
    private var lookups = 0

    init {
        val given = if (center.size == 2) Point(center[0], center[1]) else null
        val picked = if (destination) bookingOptionStore.destination else bookingOptionStore.origin
        when {
            given != null -> showLocation(given)
            picked != null -> showLocation(picked.point)
            else -> viewModelScope.launch {
                try {
                    val current = getCurrentPoint()
                    showLocation(Point(current.latitude, current.longitude))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e)
                    _selectedLocationLiveData.value = null
                }
            }
        }
    }

    /** Moves the map to the device's current position. */
    fun onCurrentLocationClick() {
        viewModelScope.launch {
            try {
                val current = getCurrentPoint()
                val point = Point(current.latitude, current.longitude)
                _currentLocationCommand.value = point
                centerMoved(point)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /** The confirm button: the place under the pin becomes this end. */
    fun onConfirmClick() {
        _placeLiveData.value?.let { select(it) }
    }

    /** The map came to rest at [point] after the rider moved it: the place there is looked up. */
    fun centerMoved(point: Point) {
        pin = point
        val lookup = ++lookups
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val place = getPlace(point.toPoint2()).toPlace().copy(source = Place.Source.SEARCH_MAP)
                if (lookup == lookups) _placeLiveData.value = place
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                if (lookup == lookups) _placeLiveData.value = null
            } finally {
                if (lookup == lookups) _loadingCommand.value = false
            }
        }
    }

    /**
     * Sets this end of the ride to [place]. Unless [changePinOnly], a place named away from the pin
     * asks first (changeCheckLiveData); once asked, the place keeps its name at the pin's position.
     * An origin farther than FAR_ORIGIN_METERS from where the rider was last seen asks too
     * (distanceCheckLiveData), unless [force]d.
     */
    fun select(place: Place, force: Boolean = false, changePinOnly: Boolean = false) {
        val pin = pin
        if (!changePinOnly && pin != null && distance(pin, place.point) > SAME_PLACE_METERS) {
            _changeCheckLiveData.value = place
            return
        }
        val picked = if (changePinOnly && pin != null) place.copy(point = pin) else place
        if (!destination && !force) {
            val location = getLastCachedLocation()
            if (location != null && distance(Point(location.lat, location.lng), picked.point) > FAR_ORIGIN_METERS) {
                _distanceCheckLiveData.value = picked
                return
            }
        }
        if (destination) bookingOptionStore.setDestination(picked) else bookingOptionStore.setOrigin(picked)
        viewModelScope.launch {
            try {
                savePlaceHistory(picked.toPlace2(), if (destination) Stop.DropOff() else Stop.PickUp)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
            _doneCommand.value = Unit
        }
    }

    private fun showLocation(point: Point) {
        _selectedLocationLiveData.value = point
        centerMoved(point)
    }

    private fun distance(a: Point, b: Point): Double =
        distanceCalculator(Point2(a.latitude, a.longitude) to Point2(b.latitude, b.longitude))

    private companion object {
        const val SAME_PLACE_METERS = 30.0
        const val FAR_ORIGIN_METERS = 1_000.0
    }
}
