package com.kakao.japantaxi.presentation.place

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
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.extension.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The place search of one end of the ride (the screen's "destination" extra): the places found
 * for the words typed, or the ones picked before; a place picked becomes that end of the ride.
 */
class PlaceViewModel(
    savedStateHandle: SavedStateHandle,
    private val placeRepository: PlaceRepository,
    private val bookingRepository: BookingRepository,
    private val historyStore: PlaceHistoryStore,
    private val locationPicker: LocationPicker
) : ViewModel() {

    private val destination: Boolean = savedStateHandle.get<Boolean>("destination") ?: false

    /** The words searched (empty for the history) and the places to list. */
    private val _placeLists = MutableLiveData<Pair<String, List<Place>>>()
    val placeLists: LiveData<Pair<String, List<Place>>> = _placeLists

    /** The place this end has now, marked in the list. */
    private val _setPlace = MutableLiveData<Place?>()
    val setPlace: LiveData<Place?> = _setPlace

    /** A place tapped, and whether the server still knows it. */
    private val _checkPlace = MutableLiveData<Resource<Pair<Place, Boolean>>>()
    val checkPlace: LiveData<Resource<Pair<Place, Boolean>>> = _checkPlace

    /** An origin far from the rider, to confirm. */
    private val _checkDistance = MutableLiveData<Resource<Place>>()
    val checkDistance: LiveData<Resource<Place>> = _checkDistance

    /** The rider's position as a place. */
    private val _current = MutableLiveData<Resource<Place>>()
    val current: LiveData<Resource<Place>> = _current

    /** The end is set: the screen closes. */
    private val _done = MutableLiveData<Unit>()
    val done: LiveData<Unit> = _done

    private var searchJob: Job? = null

    init {
        _setPlace.value = if (destination) bookingRepository.dropOff else bookingRepository.pickup
        showHistory()
    }

    fun search(query: String) {
        if (query.isBlank()) return showHistory()
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                _placeLists.value = query to placeRepository.search(query, (bookingRepository.pickup ?: _setPlace.value)?.point)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _placeLists.value = query to emptyList()
            }
        }
    }

    fun clearSearchResult() = showHistory()

    fun showHistory() {
        searchJob?.cancel()
        _placeLists.value = "" to historyStore.get(destination)
    }

    fun removeHistory(place: Place) {
        historyStore.remove(destination, place)
    }

    fun checkPlace(place: Place) {
        _checkPlace.value = Resource.Loading
        viewModelScope.launch {
            _checkPlace.value = try {
                Resource.Success(place to placeRepository.isValid(place))
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    /** The rider's position becomes this end. */
    fun useCurrentLocation() {
        _current.value = Resource.Loading
        locationPicker.getCurrentCoordinate(
            success = { coordinate ->
                viewModelScope.launch {
                    _current.value = try {
                        Resource.Success(placeRepository.getPlace(Point(coordinate.latitude, coordinate.longitude), Place.Source.CURRENT))
                    } catch (e: Exception) {
                        Resource.Error(e)
                    }
                }
            },
            failed = { _current.value = Resource.Error(IllegalStateException("no current location")) }
        )
    }

    /**
     * Sets this end of the ride and keeps the place in the history. An origin farther than
     * FAR_ORIGIN_METERS from the rider is confirmed first ([far] once confirmed); the rider's own
     * position ([current]) needs no check.
     */
    fun select(place: Place, far: Boolean = false, current: Boolean = false) {
        if (!destination && !far && !current) {
            locationPicker.getLastCoordinate(
                success = { coordinate ->
                    if (distance(coordinate.latitude, coordinate.longitude, place.point) > FAR_ORIGIN_METERS) {
                        _checkDistance.value = Resource.Success(place)
                    } else {
                        set(place)
                    }
                },
                failed = { set(place) }
            )
        } else {
            set(place)
        }
    }

    private fun set(place: Place) {
        if (destination) bookingRepository.dropOff = place else bookingRepository.pickup = place
        if (place.source != Place.Source.CURRENT) historyStore.add(destination, place)
        _done.value = Unit
    }

    private fun distance(latitude: Double, longitude: Double, point: Point): Float {
        val result = FloatArray(1)
        Location.distanceBetween(latitude, longitude, point.latitude, point.longitude, result)
        return result[0]
    }

    private companion object {
        const val FAR_ORIGIN_METERS = 1_000f
    }
}
