package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker
import app.usecase5.RideStartFailure

/**
 * 예약 신고 다이얼로그의 위치 오류 버튼 클릭 처리 람다.
 * 다이얼로그를 닫고 실패 사유를 저장한 뒤 다음 단계를 표시한다.
 */
internal class ComplainWrongLocationAction(
    private val visibleState: MutableState<Boolean>,
    private val pendingState: MutableState<RideStartFailure?>,
    private val detailsState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainDialogWrongLocationButtonClick()
        visibleState.value = false
        // Same flow as the bad-status button; only the stored failure reason differs, here
        // UNSTABLE_LOCATION.
        pendingState.value = RideStartFailure.UNSTABLE_LOCATION
        detailsState.value = true
    }
}
