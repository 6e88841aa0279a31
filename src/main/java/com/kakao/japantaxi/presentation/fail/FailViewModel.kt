package com.kakao.japantaxi.presentation.fail

import androidx.lifecycle.ViewModel
import com.kakao.japantaxi.feature.booking.ActiveBookingStore

/**
 * The screen of a call no taxi took: the rider calls again (through the booking's view model) or
 * leaves it, which ends the dispatching.
 */
class FailViewModel(private val activeBooking: ActiveBookingStore) : ViewModel() {
    fun finishCurrentDispatching() {
        activeBooking.bookingId = null
    }
}
