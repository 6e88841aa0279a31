/*
 * Which booking dialog is shown, if any; the flight-number dialog holds a nullable number.
 */
package com.kakao.galnemex.presentation.booking

sealed class BookingDialog {
    data object None: BookingDialog()

    data object CheckSystemNotification: BookingDialog()

    data class EnterFlightNumber(val flightNumber: String?): BookingDialog()
}
