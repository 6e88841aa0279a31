package com.kakao.mdrt.presentation.base

import app.booking7.BookingRequest

/**
 * Closed set of dialogs a screen can show; None means no dialog is shown.
 */
sealed class DialogState {
    data object None : DialogState()
    data class GatewayException(val message: String) : DialogState()
    data class ExceedTimeLimit(val message: String) : DialogState()
    data class ReservationTypeChanged(
        val message: String,
        val reservationVo: BookingRequest.SingleBooking
    ) : DialogState()
}
