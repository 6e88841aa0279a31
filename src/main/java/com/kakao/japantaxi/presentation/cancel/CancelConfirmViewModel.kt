/*
 * At construction the stored booking id is read once, the booking is fetched, and then the policy
 * of its pickup point is fetched to build the cancellation terms; the two loads run in that order
 * in one coroutine. Pushes reach changedStatus only when their id matches the id stored at that
 * moment. cancelBooking reads the id again when called and posts Loading, then Success or Error.
 * With no stored id, init loads nothing and cancelBooking does nothing.
 */
package com.kakao.japantaxi.presentation.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.Cancellation
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.feature.push.PushMessages
import com.kakao.japantaxi.presentation.model.CancellationModel
import com.kakao.japantaxi.presentation.model.StatusModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The cancel confirmation of the active booking: its state, what cancelling costs (the fee once
 * the free time since the booking has passed), and the cancel with the rider's reason.
 */
class CancelConfirmViewModel(
    private val bookingRepository: BookingRepository,
    private val policyRepository: PolicyRepository,
    private val activeBooking: ActiveBookingStore,
    private val statusMapper: Mapper<Booking, StatusModel>,
    private val cancellationMapper: Mapper<Cancellation, CancellationModel>,
    pushMessages: PushMessages,
    pushStatusMapper: Mapper<Status, StatusModel>
) : ViewModel() {

    /** The active booking's new state, as its push tells it. */
    val changedStatus: LiveData<Resource<StatusModel>> = MediatorLiveData<Resource<StatusModel>>().apply {
        // The match is checked against the store on each push, so a push for another booking, or
        // any push after the id is cleared, leaves the value unchanged.
        addSource(pushMessages.message) { message ->
            if (message.id == activeBooking.bookingId) value = Resource.Success(pushStatusMapper.map(message.status))
        }
    }

    private val _status = MutableLiveData<Resource<StatusModel>>()
    val status: LiveData<Resource<StatusModel>> = _status

    private val _cancellation = MutableLiveData<Resource<CancellationModel>>()
    val cancellation: LiveData<Resource<CancellationModel>> = _cancellation

    private val _cancel = MutableLiveData<Resource<StatusModel>>()
    val cancel: LiveData<Resource<StatusModel>> = _cancel

    /**
     * Public and mutable; it gets the cancel's failure in addition to the Error posted on cancel.
     */
    val canceledError = MutableLiveData<Throwable>()

    init {
        activeBooking.bookingId?.let { bookingId ->
            _status.value = Resource.Loading
            viewModelScope.launch {
                // The booking is kept for its pickup point and booking time, which the
                // cancellation terms need.
                val booking = try {
                    bookingRepository.getBooking(bookingId).also { _status.value = Resource.Success(statusMapper.map(it)) }
                } catch (e: Exception) {
                    _status.value = Resource.Error(e)
                    // Skips the policy load, so cancellation is never set, not even to Loading.
                    return@launch
                }
                _cancellation.value = try {
                    // The policy is looked up by the pickup's point; its free seconds, fee and
                    // currency go with the booking time into Cancellation for the mapper.
                    val policy = policyRepository.getPolicy(booking.startEndPlace.pickup.point)
                    Resource.Success(cancellationMapper.map(Cancellation(policy.cancelSec, policy.cancelFee, booking.bookingAt, policy.currency)))
                } catch (e: Exception) {
                    Resource.Error(e)
                }
            }
        }
    }

    /** Cancels for the reason picked (its id, -1 for none) with the words typed for it, if any. */
    fun cancelBooking(reason: Pair<Long, String?>) {
        // With no active booking, nothing is posted and cancel keeps its previous value.
        val bookingId = activeBooking.bookingId ?: return
        _cancel.value = Resource.Loading
        viewModelScope.launch {
            _cancel.value = try {
                Resource.Success(statusMapper.map(bookingRepository.cancelBooking(bookingId, reason.first, reason.second)))
            } catch (e: Exception) {
                // Set before the Error is returned, so its observers run before cancel's.
                canceledError.value = e
                Resource.Error(e)
            }
        }
    }
}
