/*
 * Builds a new SelectDate scene on each call, from a default SingleBooking and the fixed profileNo
 * "20".
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object DefaultReservationProvider : () -> ReservationSelection.SelectDate {
    override fun invoke(): ReservationSelection.SelectDate =
        ReservationSelection.SelectDate(
            reservationVo = BookingRequest.SingleBooking(),
            profileNo = "20",
        )
}
