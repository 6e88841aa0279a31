package com.kakao.japantaxi.presentation.adjust

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api6.LocationPicker
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.policy.Gate
import com.kakao.japantaxi.extension.Resource
import kotlinx.coroutines.launch

/**
 * The pickup's fine adjustment: the pin may move within PICKUP_RADIUS_METERS of the place picked
 * (the map shades all else); confirmed, the pickup is where the pin stands.
 */
class AdjustViewModel(
    private val bookingRepository: BookingRepository,
    policyRepository: PolicyRepository,
    private val locationPicker: LocationPicker
) : ViewModel() {

    /** The pickup and drop-off points, framed together first. */
    private val _endpoints = MutableLiveData<Pair<Point, Point>>()
    val endpoints: LiveData<Pair<Point, Point>> = _endpoints

    /** The place picked for the pickup, the centre of the area the pin may move in. */
    private val _place = MutableLiveData<Place>()
    val place: LiveData<Place> = _place

    /** The rider's position, asked for by the location button; none where it can't be had. */
    private val _currentLocation = MutableLiveData<Point?>()
    val currentLocation: LiveData<Point?> = _currentLocation

    /** The pin left the area: it goes back to the place. */
    private val _warnBoundary = MutableLiveData<Boolean?>()
    val warnBoundary: LiveData<Boolean?> = _warnBoundary

    private val _gates = MutableLiveData<List<Gate>>()
    val gates: LiveData<List<Gate>> = _gates

    private val _done = MutableLiveData<Resource<Place>>()
    val done: LiveData<Resource<Place>> = _done

    /** Where the pin came to rest last. */
    var lastPoint: Point? = null

    init {
        val pickup = bookingRepository.pickup
        val dropOff = bookingRepository.dropOff
        if (pickup != null && dropOff != null) {
            _endpoints.value = pickup.point to dropOff.point
            _place.value = pickup
            viewModelScope.launch {
                _gates.value = try {
                    policyRepository.getPolicy(pickup.point).gates
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }
    }

    /** The pin came to rest: outside the area, the rider is warned and the pin goes back. */
    fun available() {
        val place = _place.value ?: return
        val point = lastPoint ?: return
        if (SphericalUtil.computeDistanceBetween(point.toLatLng(), place.point.toLatLng()) > PICKUP_RADIUS_METERS) {
            lastPoint = place.point
            _warnBoundary.value = true
        }
    }

    fun moveToCurrentLocation() {
        locationPicker.getCurrentCoordinate(
            success = { _currentLocation.value = Point(it.latitude, it.longitude) },
            failed = { _currentLocation.value = null }
        )
    }

    /** The shade over the whole map, around the area's hole. */
    fun entireBoundary(): List<LatLng> =
        listOf(LatLng(85.0, -180.0), LatLng(85.0, 0.0), LatLng(85.0, 180.0), LatLng(-85.0, 180.0), LatLng(-85.0, 0.0), LatLng(-85.0, -180.0))

    /** The area the pin may move in, a circle around the place. */
    fun hole(center: LatLng): List<LatLng> =
        (0 until HOLE_POINTS).map { SphericalUtil.computeOffset(center, PICKUP_RADIUS_METERS, it * 360.0 / HOLE_POINTS) }

    /** The pickup is where the pin stands (the place itself if it never moved). */
    fun confirm() {
        val place = _place.value ?: return
        val point = lastPoint ?: place.point
        val pickup = if (point == place.point) place else place.copy(point = point, placeId = null, source = Place.Source.LOCATION)
        bookingRepository.pickup = pickup
        _done.value = Resource.Success(pickup)
    }

    /** Back to the call home: the destination is picked again, so the home doesn't come straight back here. */
    fun cancel() {
        bookingRepository.dropOff = null
    }

    private fun Point.toLatLng() = LatLng(latitude, longitude)

    private companion object {
        const val PICKUP_RADIUS_METERS = 150.0
        const val HOLE_POINTS = 36
    }
}
