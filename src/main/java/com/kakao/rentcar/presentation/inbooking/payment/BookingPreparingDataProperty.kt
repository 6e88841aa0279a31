package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.presentation.inbooking.RequiredBookingPreparingData

/**
 * Selector for nullable booking data, so callers must handle null.
 */
object BookingPreparingDataProperty : (PaymentState) -> RequiredBookingPreparingData? {
    override fun invoke(state: PaymentState): RequiredBookingPreparingData? {
        return state.bookingPreparingData
    }
}
