package com.kakao.japantaxi.presentation.picker

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api6.LocationPicker
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PlaceHistoryStore
import com.kakao.japantaxi.core.repository.PlaceRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.policy.Gate
import com.kakao.japantaxi.extension.Resource
import kotlinx.coroutines.launch

/**
 * Picking one end of the ride on the map (the screen's "destination" extra): the place under the
 * pin, named by the server, becomes that end once submitted. The map opens on the "center" extra,
 * else where the rider is.
 */
class PickerViewModel(
    savedStateHandle: SavedStateHandle,
    private val placeRepository: PlaceRepository,
    private val policyRepository: PolicyRepository,
    private val bookingRepository: BookingRepository,
    private val historyStore: PlaceHistoryStore,
    private val locationPicker: LocationPicker
) : ViewModel() {

    private val destination: Boolean = savedStateHandle.get<Boolean>("destination") ?: false

    /** Where the map centres first. */
    private val _selectedLocation = MutableLiveData<Point?>()
    val selectedLocation: LiveData<Point?> = _selectedLocation

    /** The place under the pin, as the server names it. */
    private val _place = MutableLiveData<Resource<Place?>>()
    val place: LiveData<Resource<Place?>> = _place

    private val _gates = MutableLiveData<List<Gate>>()
    val gates: LiveData<List<Gate>> = _gates

    /** The pin moved on after its place was named: submit again to confirm. */
    private val _checkChanged = MutableLiveData<Unit>()
    val checkChanged: LiveData<Unit> = _checkChanged

    /** An origin far from the rider: submit again to confirm. */
    private val _checkDistance = MutableLiveData<Unit>()
    val checkDistance: LiveData<Unit> = _checkDistance

    private val _done = MutableLiveData<Unit>()
    val done: LiveData<Unit> = _done

    private var center: Point? = null
    private var shown: Place? = null

    /** Counts place lookups; only the latest one may update the state. */
    private var lookups = 0

    init {
        val given = savedStateHandle.get<DoubleArray>("center")
        if (given != null && given.size == 2) {
            _selectedLocation.value = Point(given[0], given[1])
        } else {
            locationPicker.getLastCoordinate(
                success = { _selectedLocation.value = Point(it.latitude, it.longitude) },
                failed = { _selectedLocation.value = (if (destination) bookingRepository.dropOff else bookingRepository.pickup)?.point }
            )
        }
    }

    /** The map came to rest: the place at its centre is looked up, with the gates there. */
    fun centerMoved(point: Point) {
        center = point
        _place.value = Resource.Loading
        val lookup = ++lookups
        viewModelScope.launch {
            val place = try {
                Resource.Success(placeRepository.getPlace(point, Place.Source.LOCATION))
            } catch (e: Exception) {
                Resource.Error(e)
            }
            if (lookup == lookups) _place.value = place
            val gates = try {
                policyRepository.getPolicy(point).gates
            } catch (e: Exception) {
                emptyList()
            }
            if (lookup == lookups) _gates.value = gates
        }
    }

    /** The place the screen shows under the pin. */
    fun setPlace(place: Place) {
        shown = place
    }

    /**
     * Sets this end of the ride to the place shown. Unless [ignoreChecks], a pin that moved on
     * since, or an origin far from the rider, asks first; [fromZone]: the far origin was accepted.
     */
    fun submit(ignoreChecks: Boolean = false, fromZone: Boolean = false) {
        val place = shown ?: return
        val pin = center
        if (!ignoreChecks && pin != null && meters(pin, place.point) > SAME_PLACE_METERS) {
            _checkChanged.value = Unit
            return
        }
        if (destination || fromZone) return set(place)
        locationPicker.getLastCoordinate(
            success = {
                if (meters(Point(it.latitude, it.longitude), place.point) > FAR_ORIGIN_METERS) _checkDistance.value = Unit else set(place)
            },
            failed = { set(place) }
        )
    }

    private fun set(place: Place) {
        if (destination) bookingRepository.dropOff = place else bookingRepository.pickup = place
        historyStore.add(destination, place)
        _done.value = Unit
    }

    private fun meters(a: Point, b: Point): Float {
        val result = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
        return result[0]
    }

    private companion object {
        const val SAME_PLACE_METERS = 30f
        const val FAR_ORIGIN_METERS = 1_000f
    }
}
