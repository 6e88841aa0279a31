/*
 * Groups a call request, its reserve date and a reservation property that may be null.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.ReservationProperty

data class ShowReserveInfoDialog(
    val callRequest: CallRequest,
    val reserveDate: ReserveDate,
    val reservationProperty: ReservationProperty?
)
