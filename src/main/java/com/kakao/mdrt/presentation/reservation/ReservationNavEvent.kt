/*
 * Navigation outcomes for a reservation: no event, go to payment with the request and a pop count
 * that defaults to zero, or failure.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

sealed class ReservationNavEvent {
    data object None : ReservationNavEvent()

    data class ToPaymentScene(
        val reservationVo: BookingRequest,
        val popBackStackCount: Int = 0,
    ) : ReservationNavEvent()

    data class Fail(
        val throwable: Throwable,
    ) : ReservationNavEvent()
}
