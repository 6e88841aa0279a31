/*
 * Maps a payment state to a Duration that runs from the booking's pickup datetime to its drop-off
 * datetime.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.datetime.Duration

internal object DatetimeRangeMapper : (PaymentState) -> Duration {
    override fun invoke(state: PaymentState): Duration {
        // Argument order is pickup first, then drop-off; swapping them would reverse the range.
        return Duration(
            state.bookingPreparingData.pickupInformation.datetime,
            state.bookingPreparingData.dropOffInformation.datetime
        )
    }
}
