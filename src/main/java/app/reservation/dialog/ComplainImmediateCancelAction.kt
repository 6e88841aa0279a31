package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker
import app.usecase5.RideStartFailure

/**
 * 즉시 취소 다이얼로그의 예약 취소 버튼 클릭 시 현재 실패 사유를 전달하는 람다.
 */
internal class ComplainImmediateCancelAction(
    private val onCancel: (RideStartFailure?) -> Unit,
    private val pendingState: MutableState<RideStartFailure?>,
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainImmediateCancelDialogReservationCancelButtonClick()
        // Passes null if no complain button has stored a reason yet, so onCancel must accept null.
        onCancel(pendingState.value)
    }
}
