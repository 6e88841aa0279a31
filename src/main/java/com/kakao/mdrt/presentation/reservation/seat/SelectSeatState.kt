/*
 * Mavericks state for seat selection, holding the current selection, dialog, pending action and
 * the Async results of occupying, type-changed occupying, releasing and reloading seats. Every
 * field has a default, so the state can be built with no arguments.
 */
package com.kakao.mdrt.presentation.reservation.seat

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.booking8.OccupySeatResponse
import com.kakao.mdrt.presentation.base.DialogState
import okhttp3.ResponseBody

data class SelectSeatState(
    val scene: SeatSelection = SeatSelection.NoSelection,
    val dialog: DialogState = DialogState.None,
    val action: SelectSeatAction = SelectSeatAction.None,
    // 점유
    val occupySeatResponse: Async<OccupySeatResponse> = Uninitialized,
    // 좌석 유형 변경 후 점유
    val occupySeatTypeChangedResponse: Async<SelectSeatAction> = Uninitialized,
    // 좌석 해제
    val releaseSeatResponse: Async<ResponseBody> = Uninitialized,
    val reloadSeats: Async<SeatSelection> = Uninitialized,
) : MavericksState {
    /**
     * Computed once per state copy; true while an occupy, release or reload request is Loading,
     * but not counting the type-changed occupy.
     */
    val isLoading = occupySeatResponse is Loading || releaseSeatResponse is Loading || reloadSeats is Loading
}
