/*
 * Dialog state that carries the pending booking request to its dialog.
 */
package reservation.ui

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.base.DialogState

data class SelectDateFirst(
    val reservationVo: BookingRequest
) : DialogState()
