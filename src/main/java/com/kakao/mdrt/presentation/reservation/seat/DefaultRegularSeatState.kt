/*
 * Builds a new SelectSeat state around a default SingleBooking on every invocation.
 */
package com.kakao.mdrt.presentation.reservation.seat

import app.booking7.BookingRequest

internal object DefaultRegularSeatState : () -> SeatSelection.SelectSeat {
    override fun invoke(): SeatSelection.SelectSeat {
        return SeatSelection.SelectSeat(BookingRequest.SingleBooking())
    }
}
