/*
 * Data-class dialog state that carries one BookingRequest as its only value.
 */
package presentation.reservation.seat

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.base.DialogState

data class AutoSeatAssign(val reservationVo: BookingRequest) : DialogState()
