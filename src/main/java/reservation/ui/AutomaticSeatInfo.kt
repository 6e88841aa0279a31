/*
 * Dialog state carrying one single-booking request for the automatic-seat dialog.
 */
package reservation.ui

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.base.DialogState

data class AutomaticSeatInfo(
    val reservationVo: BookingRequest.SingleBooking,
) : DialogState()
