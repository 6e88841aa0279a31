/*
 * Both loads follow the same path: each reads the booking id from the store at call time, posts
 * Loading, then replaces it with a Success carrying the mapped booking or an Error. When there is
 * no id, it returns before posting anything. The two push streams listen to one shared message
 * source and check each message's id against the store. Clearing the id with
 * finishCurrentDispatching makes later refresh and cancel calls do nothing.
 */
package com.kakao.japantaxi.presentation.dispatching

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.feature.push.PushMessages
import com.kakao.japantaxi.presentation.model.DispatchModel
import com.kakao.japantaxi.presentation.model.StatusModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The active booking while a taxi is looked for: its state as the server keeps it or as its push
 * tells it, and its cancel.
 */
class DispatchingViewModel(
    private val bookingRepository: BookingRepository,
    private val activeBooking: ActiveBookingStore,
    private val dispatchMapper: Mapper<Booking, DispatchModel>,
    pushMessages: PushMessages,
    statusMapper: Mapper<Status, StatusModel>
) : ViewModel() {

    /** The active booking's new state, as its push tells it. */
    val changedStatus: LiveData<Resource<StatusModel>> = MediatorLiveData<Resource<StatusModel>>().apply {
        // The id is read from the store at each message, not once, so a changed or cleared id
        // takes effect at once. Messages for other bookings leave the value as it was.
        addSource(pushMessages.message) { message ->
            if (message.id == activeBooking.bookingId) value = Resource.Success(statusMapper.map(message.status))
        }
    }

    /** The active booking being paid, as its push tells it. */
    val onPayment: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        // This filters the same push source as changedStatus, so a PAYING push for this booking
        // fires both.
        addSource(pushMessages.message) { message ->
            if (message.id == activeBooking.bookingId && message.status == Status.PAYING) value = Unit
        }
    }

    private val _dispatch = MutableLiveData<Resource<DispatchModel>>()
    val dispatch: LiveData<Resource<DispatchModel>> = _dispatch

    private val _cancel = MutableLiveData<Resource<DispatchModel>>()
    val cancel: LiveData<Resource<DispatchModel>> = _cancel

    /**
     * This carries only the throwable of a failed cancel, so observers can react to the failure
     * without unwrapping the Resource in cancel.
     */
    val cancelError = MutableLiveData<Throwable>()

    init {
        refreshBooking()
    }

    fun refreshBooking() {
        val bookingId = activeBooking.bookingId ?: return
        _dispatch.value = Resource.Loading
        viewModelScope.launch {
            _dispatch.value = try {
                Resource.Success(dispatchMapper.map(bookingRepository.getBooking(bookingId)))
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    fun cancelBooking() {
        val bookingId = activeBooking.bookingId ?: return
        _cancel.value = Resource.Loading
        viewModelScope.launch {
            _cancel.value = try {
                Resource.Success(dispatchMapper.map(bookingRepository.cancelBooking(bookingId)))
            } catch (e: Exception) {
                // This is set before the Error reaches _cancel, so the throwable is already in
                // place when the cancel observers see the failure.
                cancelError.value = e
                Resource.Error(e)
            }
        }
    }

    /**
     * Once the id is null, refreshBooking and cancelBooking return at their first line.
     */
    fun finishCurrentDispatching() {
        activeBooking.bookingId = null
    }
}
