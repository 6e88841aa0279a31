/*
 * Seat-selection outcomes the screen reacts to: a failure with its cause, nothing pending, or
 * moving to payment with a booking request.
 */
package com.kakao.mdrt.presentation.reservation.seat

import app.booking7.BookingRequest

sealed class SelectSeatAction {
    data class Fail(val throwable: Throwable) : SelectSeatAction()

    data object None : SelectSeatAction()

    data class ToPaymentScene(
        val reservationVo: BookingRequest,
        val popBackStackCount: Int = 0,
    ) : SelectSeatAction()
}
