/*
 * Data-class dialog state whose only content is one message string.
 */
package presentation.reservation.seat

import com.kakao.mdrt.presentation.base.DialogState

data class SeatAssignmentFail(val message: String) : DialogState()
