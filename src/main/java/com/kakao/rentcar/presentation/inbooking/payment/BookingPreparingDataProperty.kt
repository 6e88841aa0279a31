/*
 * Exposes a payment state's booking preparing data as a plain function value.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.BookingPreparingData

object BookingPreparingDataProperty : (PaymentState) -> BookingPreparingData? {
    override fun invoke(state: PaymentState): BookingPreparingData? {
        return state.bookingPreparingData
    }
}
