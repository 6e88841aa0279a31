package com.kakao.japantaxi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paymentmethod.repository.LastPaymentMethodCache
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.domain.model.exception.BookingException
import com.kakao.japantaxi.domain.model.exception.PaymentException
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Books the chosen ride, paid with the card last used for the vertical, and keeps the booking as
 * the active one until it is finished.
 */
class BookingViewModel(
    private val bookingRepository: BookingRepository,
    private val activeBooking: ActiveBookingStore,
    private val lastPaymentMethod: LastPaymentMethodCache
) : ViewModel() {

    private val _triedBooking = MutableLiveData<Resource<Long>>()
    val triedBooking: LiveData<Resource<Long>> = _triedBooking

    private val _retriedBooking = MutableLiveData<Resource<Long>>()
    val retriedBooking: LiveData<Resource<Long>> = _retriedBooking

    /** A failure with no notice of its own. */
    val bookingError = MutableLiveData<Throwable>()

    /** A payment failure whose message the server wrote for the rider. */
    val normalNotice = MutableLiveData<Throwable>()

    /** The card is locked: only the customer centre can help. */
    val inquiryNotice = MutableLiveData<Throwable>()

    /** The rider may not book more now. */
    val bookingLimited = MutableLiveData<Throwable>()

    fun tryBooking(couponId: String?) = request(_triedBooking) {
        val card = lastPaymentMethod.getLastUsedPaymentMethod(PRODUCT_CODE, arrayOf(PaymentMethodType2.CARD))
            ?: throw IllegalStateException("no card for $PRODUCT_CODE")
        bookingRepository.book(card.id, couponId)
    }

    /** Calls again for the active booking, which no taxi took; the new booking becomes the active one. */
    fun retryBooking() {
        val bookingId = activeBooking.bookingId ?: return
        request(_retriedBooking) { bookingRepository.retryBooking(bookingId) }
    }

    private fun request(result: MutableLiveData<Resource<Long>>, book: suspend () -> Long) {
        result.value = Resource.Loading
        viewModelScope.launch {
            try {
                val bookingId = book()
                activeBooking.bookingId = bookingId
                result.value = Resource.Success(bookingId)
            } catch (e: Exception) {
                result.value = Resource.Error(e)
                when (e) {
                    is BookingException.BookingCountLimitedException -> bookingLimited.value = e
                    is PaymentException.LockedCardException -> inquiryNotice.value = e
                    is PaymentException -> normalNotice.value = e
                    else -> bookingError.value = e
                }
            }
        }
    }

    fun finishCurrentBooking() {
        activeBooking.bookingId = null
    }
}

/** The vertical's product code, as the host's payment keeps the card last used for it. */
private const val PRODUCT_CODE = "JAPAN_TAXI"
