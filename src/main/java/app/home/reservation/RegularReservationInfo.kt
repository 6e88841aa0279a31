/*
 * Defines a DialogState that wraps a RegularScheduleInfoResponse, so its equality follows that
 * response's equals.
 */
package app.home.reservation

import app.booking8.RegularScheduleInfoResponse
import com.kakao.mdrt.presentation.base.DialogState

data class RegularReservationInfo(val regularScheduleInfoResponse: RegularScheduleInfoResponse) : DialogState()
