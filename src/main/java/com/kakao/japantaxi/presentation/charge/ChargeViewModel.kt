package com.kakao.japantaxi.presentation.charge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.policy.Policy
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The charge sheet before booking: the fee the app charges for the call from the chosen pickup,
 * and the cancel rules, from the area's policy.
 */
class ChargeViewModel(
    private val policyRepository: PolicyRepository,
    bookingRepository: BookingRepository
) : ViewModel() {

    private val _policy = MutableLiveData<Policy>()
    val policy: LiveData<Policy> = _policy

    init {
        bookingRepository.pickup?.let { pickup ->
            viewModelScope.launch {
                try {
                    _policy.value = policyRepository.getPolicy(pickup.point)
                } catch (e: Exception) {
                    // The sheet keeps its fee empty; booking still goes through the server's rules.
                    Timber.e(e)
                }
            }
        }
    }
}
