package com.kakao.japantaxi.presentation.journey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.domain.model.Journey
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.extension.Resource
import kotlinx.coroutines.launch

/**
 * The journey screen: the chosen pickup and drop-off, the journey the server estimates between
 * them (fares, time, path), and the call, which opens the charge sheet.
 */
class JourneyViewModel(private val bookingRepository: BookingRepository) : ViewModel() {

    private val _placesLoaded = MutableLiveData<Pair<Place, Place>>()
    val placesLoaded: LiveData<Pair<Place, Place>> = _placesLoaded

    private val _journeyLoaded = MutableLiveData<Resource<Journey>>()
    val journeyLoaded: LiveData<Resource<Journey>> = _journeyLoaded

    private val _showRoamingCharge = MutableLiveData<Unit>()
    val showRoamingCharge: LiveData<Unit> = _showRoamingCharge

    init {
        val pickup = bookingRepository.pickup
        val dropOff = bookingRepository.dropOff
        if (pickup != null && dropOff != null) {
            _placesLoaded.value = pickup to dropOff
            _journeyLoaded.value = Resource.Loading
            viewModelScope.launch {
                _journeyLoaded.value = try {
                    Resource.Success(bookingRepository.getJourney())
                } catch (e: Exception) {
                    Resource.Error(e)
                }
            }
        }
    }

    /** The call button: the charge sheet shows what the app charges before booking. */
    fun call() {
        _showRoamingCharge.value = Unit
    }
}
