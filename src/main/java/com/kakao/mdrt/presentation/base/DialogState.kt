package com.kakao.mdrt.presentation.base

import app.booking7.BookingRequest

/**
 * Dialogs a screen can show; screens add their own kinds in their packages (as
 * CardManagementState2 does). None means no dialog is shown.
 */
abstract class DialogState {
    data object None : DialogState()
    data class GatewayException(val message: String) : DialogState()
    data class ExceedTimeLimit(val message: String) : DialogState()
    data class ReservationTypeChanged(
        val message: String,
        val reservationVo: BookingRequest.SingleBooking
    ) : DialogState()
}
