package com.kakao.japantaxi.presentation.driving

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.presentation.model.DrivingModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The active booking once a taxi is assigned: the taxi and its state as the server keeps it, and
 * the rider's confirmation that the ride ended.
 */
class DrivingViewModel(
    private val bookingRepository: BookingRepository,
    private val activeBooking: ActiveBookingStore,
    private val drivingMapper: Mapper<Booking, DrivingModel>
) : ViewModel() {

    private val _driving = MutableLiveData<Resource<DrivingModel>>()
    val driving: LiveData<Resource<DrivingModel>> = _driving

    /** The last driving state loaded, as the screen's views show it. */
    private val _boundDriving = MutableLiveData<DrivingModel>()
    val boundDriving: LiveData<DrivingModel> = _boundDriving

    init {
        refreshDrivingData()
    }

    fun refreshDrivingData() = load { bookingRepository.getBooking(it) }

    fun completeDriving() = load { bookingRepository.completeBooking(it) }

    private fun load(request: suspend (Long) -> Booking) {
        val bookingId = activeBooking.bookingId ?: return
        _driving.value = Resource.Loading
        viewModelScope.launch {
            _driving.value = try {
                Resource.Success(drivingMapper.map(request(bookingId)).also { _boundDriving.value = it })
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }
}
