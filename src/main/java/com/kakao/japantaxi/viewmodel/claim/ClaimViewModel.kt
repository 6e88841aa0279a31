package com.kakao.japantaxi.viewmodel.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.Policy
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.presentation.model.ClaimModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The rider's claims about the active booking: the questions the area's policy asks (about a ride
 * that went wrong, or the no-show the driver reported), and the answers sent.
 */
class ClaimViewModel(
    private val bookingRepository: BookingRepository,
    private val policyRepository: PolicyRepository,
    private val activeBooking: ActiveBookingStore,
    private val claimMapper: Mapper<Claim, ClaimModel>
) : ViewModel() {

    private val _claims = MutableLiveData<Resource<List<ClaimModel>>>()
    val claims: LiveData<Resource<List<ClaimModel>>> = _claims

    private val _result = MutableLiveData<Resource<Unit>>()
    val result: LiveData<Resource<Unit>> = _result

    /** The questions about a ride that went wrong, in their order. */
    fun requestClaimList() = request { policy -> policy.claims.sortedBy { it.order } }

    /** The question about the no-show the driver reported. */
    fun requestNoshowClaim() = request { policy -> listOf(policy.noshowClaim) }

    fun sendClaims(questionId: Long, answerIds: List<Long>) {
        val bookingId = activeBooking.bookingId ?: return
        _result.value = Resource.Loading
        viewModelScope.launch {
            _result.value = try {
                Resource.Success(bookingRepository.sendClaim(bookingId, questionId, answerIds))
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    private fun request(pick: (Policy) -> List<Claim>) {
        val bookingId = activeBooking.bookingId ?: return
        viewModelScope.launch {
            _claims.value = try {
                val pickup = bookingRepository.getBooking(bookingId).startEndPlace.pickup
                Resource.Success(pick(policyRepository.getPolicy(pickup.point)).map { claimMapper.map(it) })
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }
}
