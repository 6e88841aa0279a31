/*
 * Builds a new SelectRegularSeat state around a default RegularBooking on every invocation, so no
 * instance is shared.
 */
package com.kakao.mdrt.presentation.reservation.seat

import app.booking7.BookingRequest

internal object DefaultSeatSelectionState : () -> SeatSelection.SelectRegularSeat {
    override fun invoke(): SeatSelection.SelectRegularSeat {
        return SeatSelection.SelectRegularSeat(BookingRequest.RegularBooking())
    }
}
