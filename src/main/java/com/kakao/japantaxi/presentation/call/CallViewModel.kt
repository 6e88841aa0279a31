package com.kakao.japantaxi.presentation.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api6.LocationPicker
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PlaceRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.policy.Gate
import com.kakao.japantaxi.extension.Resource
import kotlinx.coroutines.launch

/**
 * The call home: the origin (the rider's position, named by the server, or a place picked in the
 * search), whether it is served, and the ride once a destination is picked too.
 */
class CallViewModel(
    private val placeRepository: PlaceRepository,
    private val policyRepository: PolicyRepository,
    private val bookingRepository: BookingRepository,
    private val locationPicker: LocationPicker
) : ViewModel() {

    private val _origin = MutableLiveData<Resource<Place?>>()
    val origin: LiveData<Resource<Place?>> = _origin

    private val _serviceNotAvailable = MutableLiveData<Resource<Boolean>>()
    val serviceNotAvailable: LiveData<Resource<Boolean>> = _serviceNotAvailable

    /** Where the map centres its pin: the origin, or the place the pin was moved to. */
    private val _assignedLocation = MutableLiveData<Place?>()
    val assignedLocation: LiveData<Place?> = _assignedLocation

    /** The exits of the origin's place, from its area's policy; none where the server names none. */
    private val _gates = MutableLiveData<List<Gate>>()
    val gates: LiveData<List<Gate>> = _gates

    /** Both ends of the ride are chosen: the pickup is adjusted next. */
    private val _journeySet = MutableLiveData<Unit>()
    val journeySet: LiveData<Unit> = _journeySet

    private val _originChangeCompleteCommand = MutableLiveData<Unit>()
    val originChangeCompleteCommand: LiveData<Unit> = _originChangeCompleteCommand

    /** The pin was moved away from the origin, and the move is not confirmed. */
    var isMoved = false

    /** The map's centre when its camera last came to rest. */
    var movedPoint: Point? = null

    /** Forgets the ride set up before this screen opened. */
    fun clearPast() {
        bookingRepository.pickup = null
        bookingRepository.dropOff = null
    }

    /**
     * Back from the search: a new origin takes the old one's place; with a destination too, the
     * ride is set. With no origin yet, the rider's position is looked up.
     */
    fun onResume() {
        val pickup = bookingRepository.pickup
        when {
            pickup == null -> {
                if (_origin.value != Resource.Loading) locateOrigin()
            }
            bookingRepository.dropOff != null -> _journeySet.value = Unit
            pickup != (_origin.value as? Resource.Success)?.data -> {
                showOrigin(pickup)
                _originChangeCompleteCommand.value = Unit
            }
        }
    }

    /** Drops the pin's move: the map goes back to the origin. */
    fun resetModifyingOrigin() {
        isMoved = false
        movedPoint = null
        _assignedLocation.value = bookingRepository.pickup
    }

    fun finish() {
        clearPast()
    }

    private fun locateOrigin() {
        _origin.value = Resource.Loading
        locationPicker.getCurrentCoordinate(
            success = { coordinate ->
                viewModelScope.launch {
                    try {
                        val place = placeRepository.getPlace(Point(coordinate.latitude, coordinate.longitude), Place.Source.CURRENT)
                        bookingRepository.pickup = place
                        showOrigin(place)
                    } catch (e: Exception) {
                        _origin.value = Resource.Error(e)
                    }
                }
            },
            failed = { _origin.value = Resource.Error(IllegalStateException("no current location")) }
        )
    }

    private fun showOrigin(place: Place) {
        _origin.value = Resource.Success(place)
        _assignedLocation.value = place
        viewModelScope.launch {
            val available = try {
                placeRepository.isServiceAvailable(place.point)
            } catch (e: Exception) {
                _serviceNotAvailable.value = Resource.Error(e)
                return@launch
            }
            _serviceNotAvailable.value = Resource.Success(!available)
            _gates.value = if (available) {
                try {
                    policyRepository.getPolicy(place.point).gates
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }
        }
    }
}
