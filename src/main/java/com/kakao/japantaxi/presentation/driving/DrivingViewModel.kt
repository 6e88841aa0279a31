package com.kakao.japantaxi.presentation.driving

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.feature.push.PushMessages
import com.kakao.japantaxi.presentation.model.DrivingModel
import com.kakao.japantaxi.presentation.model.MarkerModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.UnexpectedReason
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The active booking once a taxi is assigned: the taxi and its state as the server keeps it or as
 * its push tells it, the taxi on the map, the rider's confirmation that the ride ended, and the
 * guides, boarding pass and translation the screen opens.
 */
class DrivingViewModel(
    private val bookingRepository: BookingRepository,
    private val activeBooking: ActiveBookingStore,
    private val drivingMapper: Mapper<Booking, DrivingModel>,
    private val markerMapper: Mapper<Marker, MarkerModel>,
    pushMessages: PushMessages,
    statusMapper: Mapper<Status, StatusModel>
) : ViewModel() {

    /** The active booking's new state, as its push tells it. */
    val changedStatus: LiveData<Resource<StatusModel>> = MediatorLiveData<Resource<StatusModel>>().apply {
        addSource(pushMessages.message) { message ->
            if (message.id == activeBooking.bookingId) value = Resource.Success(statusMapper.map(message.status))
        }
    }

    private val _loaded = MutableLiveData<Resource<DrivingModel>>()
    /** Each load of the booking, as it starts and ends. */
    val drivingOnce: LiveData<Resource<DrivingModel>> = _loaded

    private val _driving = MutableLiveData<Resource<DrivingModel>>()
    /**
     * A booking loaded that the ride no longer follows: ended (completed, canceled, no taxi) or met
     * by a no-show; and a load that failed.
     */
    val driving: LiveData<Resource<DrivingModel>> = _driving

    /** The last driving state loaded, as the screen's views show it. */
    private val _boundDriving = MutableLiveData<DrivingModel?>()
    val boundDriving: LiveData<DrivingModel?> = _boundDriving

    val noticeContent = MutableLiveData<CharSequence>()
    val uniqueContent = MutableLiveData<CharSequence?>()

    /** The unexpected event whose tooltip the rider closed, until the next state loaded. */
    var closedReason: UnexpectedReason? = null

    /** Whether the radio guide was offered already. */
    var isConfirmGuide = false

    private val _marker = MutableLiveData<Resource<MarkerModel>>()
    val marker: LiveData<Resource<MarkerModel>> = _marker

    private val _boundary = MutableLiveData<List<LatLng?>>()
    /** The points to frame when the taxi's position is not known: the pickup and the drop-off. */
    val boundary: LiveData<List<LatLng?>> = _boundary

    private val _completed = MutableLiveData<Resource<DrivingModel>>()
    val completed: LiveData<Resource<DrivingModel>> = _completed

    private val _translation = MutableLiveData<Unit>()
    val translation: LiveData<Unit> = _translation

    private val _boardingPass = MutableLiveData<Unit>()
    val boardingPass: LiveData<Unit> = _boardingPass

    private val _radioGuide = MutableLiveData<Unit>()
    val radioGuide: LiveData<Unit> = _radioGuide

    private val _tooltip = MutableLiveData<UnexpectedReason?>()
    val tooltip: LiveData<UnexpectedReason?> = _tooltip

    init {
        refreshDrivingData()
    }

    fun refreshDrivingData() {
        val bookingId = activeBooking.bookingId ?: return
        _loaded.value = Resource.Loading
        viewModelScope.launch {
            try {
                val driving = drivingMapper.map(bookingRepository.getBooking(bookingId))
                _boundDriving.value = driving
                _loaded.value = Resource.Success(driving)
                if (driving.status in ENDED || driving.unexpected?.reason in NO_SHOWS) _driving.value = Resource.Success(driving)
                refreshMarker(bookingId)
            } catch (e: Exception) {
                _loaded.value = Resource.Error(e)
                _driving.value = Resource.Error(e)
            }
        }
    }

    private suspend fun refreshMarker(bookingId: Long) {
        val previous = (_marker.value as? Resource.Success)?.data
        _marker.value = try {
            Resource.Success(markerMapper.map(bookingRepository.getMarker(bookingId)).apply {
                isChangedStatus = status != previous?.status
                needDelayedPickup = unexpectedModel?.delay != null
            })
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    fun refreshBoundary() {
        val marker = (_marker.value as? Resource.Success)?.data ?: return
        _boundary.value = listOf(marker.startPoint, marker.endPoint).map { it?.let { p -> LatLng(p.latitude, p.longitude) } }
    }

    fun completeDriving() {
        val bookingId = activeBooking.bookingId ?: return
        _completed.value = Resource.Loading
        viewModelScope.launch {
            _completed.value = try {
                Resource.Success(drivingMapper.map(bookingRepository.completeBooking(bookingId)).also { _boundDriving.value = it })
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    fun gotoGuide() {
        _radioGuide.value = Unit
    }

    fun showBoardingPass() {
        _boardingPass.value = Unit
    }

    fun showTranslation() {
        _translation.value = Unit
    }

    fun closeTooltip() {
        _tooltip.value = _boundDriving.value?.unexpected?.reason
    }

    companion object {
        private val ENDED = setOf(StatusModel.COMPLETED, StatusModel.CANCELED, StatusModel.DISPATCH_FAILED)
        private val NO_SHOWS = setOf(UnexpectedReason.DRIVER_NOSHOW, UnexpectedReason.RIDER_NOSHOW)
    }
}
