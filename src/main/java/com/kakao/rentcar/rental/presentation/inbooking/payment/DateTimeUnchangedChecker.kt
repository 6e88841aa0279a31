/*
 * Tells whether the state's pickup and drop-off times both equal the two held times.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import java.time.ZonedDateTime

internal class DateTimeUnchangedChecker(
    val pickupDateTime: ZonedDateTime,
    val dropOffDateTime: ZonedDateTime,
) : (PaymentState) -> Boolean {
    override fun invoke(state: PaymentState): Boolean {
        // ZonedDateTime equality also compares the zone, so the same instant given in another zone
        // counts as a change.
        return state.bookingPreparingData.pickupInformation.datetime == pickupDateTime &&
            state.bookingPreparingData.dropOffInformation.datetime == dropOffDateTime
    }
}
