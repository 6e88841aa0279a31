/*
 * Lists the actions a payment state can carry: none, a failure wrapping its throwable, or
 * navigation to the reservation-info scene by call id or to the boarding-time scene with a booking
 * request.
 */
package com.kakao.mdrt.presentation.payment

import app.booking7.BookingRequest

sealed class PaymentAction {

    data object None : PaymentAction()

    data class Fail(val throwable: Throwable) : PaymentAction()

    data class ToReservationInfoScene(
        val callId: Long
    ) : PaymentAction()

    data class ToSelectBoardingTimeScene(
        val reservationVo: BookingRequest,
        val popBackStackCount: Int = 0
    ) : PaymentAction()
}
