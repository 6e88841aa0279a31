package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker

/**
 * 예약 신고 다이얼로그 닫기 버튼의 analytics 와 dialog 표시 상태 변경 람다.
 */
internal class ComplainCloseAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainDialogClose()
        // Closing stores no failure reason, unlike the other complain buttons.
        visibleState.value = false
    }
}
