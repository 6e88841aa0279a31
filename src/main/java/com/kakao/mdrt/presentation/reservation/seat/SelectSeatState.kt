package com.kakao.mdrt.presentation.reservation.seat

import async.Async
import app.mavericks.Loading
import app.mavericks.Uninitialized
import app.mavericks.UiState
import app.booking8.OccupySeatResponse
import com.kakao.mdrt.presentation.base.DialogState
import seatrelease.ReleaseSeatResult

/**
 * Every field starts idle: no selection, no dialog, no action and no request sent.
 */
data class SelectSeatState(
    val scene: SeatSelection = SeatSelection.NoSelection,
    val dialog: DialogState = DialogState.None,
    val action: SelectSeatAction = SelectSeatAction.None,
    // 점유
    val occupySeatResponse: Async<OccupySeatResponse> = Uninitialized,
    // 좌석 유형 변경 후 점유
    val occupySeatTypeChangedResponse: Async<SelectSeatAction> = Uninitialized,
    // 좌석 해제
    val releaseSeatResponse: Async<ReleaseSeatResult> = Uninitialized,
    val reloadSeats: Async<SeatSelection> = Uninitialized,
) : UiState {
    /**
     * True while an occupy, release or reload request is Loading; recomputed for every copied
     * state.
     */
    val isLoading = occupySeatResponse is Loading || releaseSeatResponse is Loading || reloadSeats is Loading
}
