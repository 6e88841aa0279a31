/*
 * Does the same pickup-to-drop-off mapping as DatetimeRangeMapper, as a separate stateless object
 * usable as a state selector.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.datetime.Duration

internal object DatetimeRangeMapper3 : (PaymentState) -> Duration {
    override fun invoke(state: PaymentState): Duration {
        // Pickup datetime goes first and drop-off second, matching the other two mappers.
        return Duration(
            state.bookingPreparingData.pickupInformation.datetime,
            state.bookingPreparingData.dropOffInformation.datetime
        )
    }
}
