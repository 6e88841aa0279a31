package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.kakao.splyt.core.booking.BookingOptionStore
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.Point
import geo.toPlace
import geo.toPoint2
import kotlinx.coroutines.launch
import place.search2.BoundaryDistanceCheck
import place.search2.GetCurrentPoint
import place.search2.GetPlace
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Adjusting the pickup of the older ride-abroad ride: the pin may move within the boundary
 * distance around the origin of the [BookingOptionStore]; the place under it, confirmed, becomes
 * the origin and the ride goes on to the products. Leaving the screen puts the origin back.
 */
class AdjustPickupViewModel(
    private val getPlace: GetPlace,
    private val getCurrentPoint: GetCurrentPoint,
    private val boundaryDistanceCheck: BoundaryDistanceCheck,
    private val bookingOptionStore: BookingOptionStore
) : ViewModel() {

    /** The origin as it was when the screen opened. */
    private val origin: Place? = bookingOptionStore.origin

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    /** The device's current position; null when it cannot be found. */
    private val _currentLocationLiveData = MutableLiveData<Point?>()
    val currentLocationLiveData: LiveData<Point?> = _currentLocationLiveData

    /** The origin and destination points of the ride. */
    private val _startEndPointsLiveData = MutableLiveData<Pair<Point, Point>>()
    val startEndPointsLiveData: LiveData<Pair<Point, Point>> = _startEndPointsLiveData

    private val _originLiveData = MutableLiveData<Place>()
    val originLiveData: LiveData<Place> = _originLiveData

    /**
     * The pin is beyond the boundary: true when it came to rest there (the map goes back to the
     * origin), false when it was confirmed there.
     */
    private val _warnBoundaryCommand = MutableLiveData<Boolean>()
    val warnBoundaryCommand: LiveData<Boolean> = _warnBoundaryCommand

    /** The pickup is set: on to the products. */
    private val _routeReadyCommand = MutableLiveData<Unit>()
    val routeReadyCommand: LiveData<Unit> = _routeReadyCommand

    /** Where the pin came to rest last. */
    private var lastPoint: Point? = null

    init {
        val destination = bookingOptionStore.destination
        if (origin != null && destination != null) {
            _startEndPointsLiveData.value = origin.point to destination.point
        }
        origin?.let { _originLiveData.value = it }
    }

    /** A polygon over the whole map, to be shaded outside the boundary [hole]. */
    fun entireBoundary(): List<LatLng> = listOf(
        LatLng(MAX_LATITUDE, -180.0),
        LatLng(MAX_LATITUDE, 0.0),
        LatLng(MAX_LATITUDE, MAX_LONGITUDE),
        LatLng(-MAX_LATITUDE, MAX_LONGITUDE),
        LatLng(-MAX_LATITUDE, 0.0),
        LatLng(-MAX_LATITUDE, -180.0)
    )

    /** The circle of the boundary distance around [center], where the pin may go. */
    fun hole(center: LatLng): List<LatLng> =
        (0 until HOLE_POINTS).map { SphericalUtil.computeOffset(center, BOUNDARY_METERS, 360.0 * it / HOLE_POINTS) }

    fun setLastPoint(point: Point) {
        lastPoint = point
        if (isBeyondBoundary(point)) _warnBoundaryCommand.value = true
    }

    /** Moves the map to the device's current position. */
    fun onCurrentLocationClick() {
        viewModelScope.launch {
            _currentLocationLiveData.value = try {
                getCurrentPoint().let { Point(it.latitude, it.longitude) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    }

    /** The place under the pin becomes the origin. */
    fun onConfirmClick() {
        val origin = origin ?: return
        val point = lastPoint ?: origin.point
        if (isBeyondBoundary(point)) {
            _warnBoundaryCommand.value = false
            return
        }
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val source = if (origin.source == Place.Source.CURRENT) Place.Source.CURRENT_MANUAL else Place.Source.SEARCH_MAP
                bookingOptionStore.setOrigin(getPlace(point.toPoint2()).toPlace().copy(source = source))
                _routeReadyCommand.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /** Leaving the screen: the origin is put back as it was. */
    fun cancelAdjust() {
        origin?.let { bookingOptionStore.setOrigin(it) }
    }

    private fun isBeyondBoundary(point: Point): Boolean {
        val origin = origin ?: return false
        return boundaryDistanceCheck(origin.point.toPoint2() to point.toPoint2())
    }

    private companion object {
        /** The boundary distance BoundaryDistanceCheck applies, in metres. */
        const val BOUNDARY_METERS = 200.0
        const val HOLE_POINTS = 36
        const val MAX_LATITUDE = 85.0
        const val MAX_LONGITUDE = 179.999
    }
}
