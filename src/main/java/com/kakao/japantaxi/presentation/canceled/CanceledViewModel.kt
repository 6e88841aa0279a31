/*
 * At construction the stored booking id is read and the booking fetched once; its mapped model is
 * split into a canceled and an unexpected part, posted each on its own and together in suspend.
 * The fetched booking is kept so requestFee can look up its pickup's policy; until the fetch
 * returns, requestFee does nothing. Confirm and inquiry are signals for the screen, and
 * clearActive only removes the stored id, leaving all loaded state in place.
 */
package com.kakao.japantaxi.presentation.canceled

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.extension.toString
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.presentation.model.CanceledModel
import com.kakao.japantaxi.presentation.model.CurrencyModel
import com.kakao.japantaxi.presentation.model.DrivingModel
import com.kakao.japantaxi.presentation.model.UnexpectedModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The screen of a ride that ended before it began: why (cancelled, or a no-show), its title, words
 * and button as the screen sets them, the fee a rider's no-show costs, and the button's and the
 * inquiry's taps.
 */
class CanceledViewModel(
    private val bookingRepository: BookingRepository,
    private val policyRepository: PolicyRepository,
    private val activeBooking: ActiveBookingStore,
    private val drivingMapper: Mapper<Booking, DrivingModel>,
    private val currencyMapper: Mapper<Currency, CurrencyModel>
) : ViewModel() {

    /**
     * Loading while fetching; on success it holds both parts as a pair, either of which may be
     * null.
     */
    private val _suspend = MutableLiveData<Resource<Pair<CanceledModel?, UnexpectedModel?>>>()
    val suspend: LiveData<Resource<Pair<CanceledModel?, UnexpectedModel?>>> = _suspend

    private val _canceled = MutableLiveData<CanceledModel?>()
    val canceled: LiveData<CanceledModel?> = _canceled

    private val _unexpected = MutableLiveData<UnexpectedModel?>()
    val unexpected: LiveData<UnexpectedModel?> = _unexpected

    /**
     * Written by the screen itself; nothing in this class sets them.
     */
    val title = MutableLiveData<CharSequence>()
    val content = MutableLiveData<CharSequence>()
    val button = MutableLiveData<CharSequence>()

    private val _fee = MutableLiveData<Resource<String>>()
    val fee: LiveData<Resource<String>> = _fee

    private val _confirm = MutableLiveData<Unit>()
    val confirm: LiveData<Unit> = _confirm

    private val _inquiry = MutableLiveData<Unit>()
    val inquiry: LiveData<Unit> = _inquiry

    /**
     * Set as soon as the fetch returns, before mapping, so a failed mapping still leaves it set.
     */
    private var booking: Booking? = null

    init {
        activeBooking.bookingId?.let { bookingId ->
            _suspend.value = Resource.Loading
            viewModelScope.launch {
                _suspend.value = try {
                    val ended = bookingRepository.getBooking(bookingId).also { booking = it }
                    val model = drivingMapper.map(ended)
                    _canceled.value = model.canceled
                    _unexpected.value = model.unexpected
                    Resource.Success(model.canceled to model.unexpected)
                } catch (e: Exception) {
                    Resource.Error(e)
                }
            }
        }
    }

    /** What the rider's no-show costs: the area's call fee. */
    fun requestFee() {
        // No booking yet (fetch pending or failed, or no stored id): returns without posting
        // anything.
        val pickup = booking?.startEndPlace?.pickup ?: return
        _fee.value = Resource.Loading
        viewModelScope.launch {
            _fee.value = try {
                val policy = policyRepository.getPolicy(pickup.point)
                // The policy's currency is mapped to a model, and its toString extension formats
                // the policy's roaming fee.
                Resource.Success(currencyMapper.map(policy.currency).toString(policy.roamingFee))
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    /**
     * Posts Unit on each tap; LiveData keeps it, so a newly attached observer receives it again.
     */
    fun onConfirm() {
        _confirm.value = Unit
    }

    fun onInquiry() {
        _inquiry.value = Unit
    }

    /** Lets the booking go without ending it on the server. */
    fun clearActive() {
        // Other screens reading the store then find no active booking; this model keeps its
        // booking, so requestFee still works.
        activeBooking.bookingId = null
    }
}
