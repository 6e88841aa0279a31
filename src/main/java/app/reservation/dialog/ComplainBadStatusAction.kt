package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker
import app.usecase5.RideStartFailure

/**
 * 예약 신고 다이얼로그의 기기 상태 불량 버튼 클릭 처리 람다.
 * 다이얼로그를 닫고 실패 사유를 저장한 뒤 다음 단계를 표시한다.
 */
internal class ComplainBadStatusAction(
    private val visibleState: MutableState<Boolean>,
    private val pendingState: MutableState<RideStartFailure?>,
    private val detailsState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainDialogBadStatusButtonClick()
        // The reason stays in pendingState after the dialog hides, where
        // ComplainImmediateCancelAction reads it when it is given the same state.
        visibleState.value = false
        pendingState.value = RideStartFailure.BAD_DEVICE_STATUS
        detailsState.value = true
    }
}
