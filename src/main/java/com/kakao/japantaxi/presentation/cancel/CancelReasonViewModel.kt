package com.kakao.japantaxi.presentation.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.policy.CancelReason
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.presentation.model.CancelReasonModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The reasons a rider can give for cancelling the active booking, from its area's policy, in their
 * order.
 */
class CancelReasonViewModel(
    private val bookingRepository: BookingRepository,
    private val policyRepository: PolicyRepository,
    private val activeBooking: ActiveBookingStore,
    private val reasonMapper: Mapper<CancelReason, CancelReasonModel>
) : ViewModel() {

    private val _reasons = MutableLiveData<Resource<List<CancelReasonModel>>>()
    val reasons: LiveData<Resource<List<CancelReasonModel>>> = _reasons

    /** The reason's field tapped: the screen brings it into view. */
    private val _edit = MutableLiveData<Unit>()
    val edit: LiveData<Unit> = _edit

    /** Whether the words typed for the reason can be sent (the field isn't blank). */
    private val _typing = MutableLiveData<Boolean>()
    val typing: LiveData<Boolean> = _typing

    init {
        loadReasons()
    }

    fun startEditing() {
        _edit.value = Unit
    }

    fun onReasonTyped(text: CharSequence?) {
        _typing.value = !text.isNullOrBlank()
    }

    /** The reasons, again each time the rider opens them. */
    fun loadReasons() {
        activeBooking.bookingId?.let { bookingId ->
            _reasons.value = Resource.Loading
            viewModelScope.launch {
                _reasons.value = try {
                    val pickup = bookingRepository.getBooking(bookingId).startEndPlace.pickup
                    Resource.Success(policyRepository.getPolicy(pickup.point).cancelReasons.sortedBy { it.order }.map { reasonMapper.map(it) })
                } catch (e: Exception) {
                    Resource.Error(e)
                }
            }
        }
    }
}
