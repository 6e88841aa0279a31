package com.kakao.mdrt.presentation.complete

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.booking7.Destination
import app.map.util.isLoading
import app.booking8.PenaltyCount
import app.booking8.Reservation2

data class CompleteState(
    val callId: Long,
    val isPenalty: Boolean,
    val penaltyCount: Async<PenaltyCount> = Uninitialized,
    val reservation: Async<Reservation2> = Uninitialized,
) : MavericksState {
    /**
     * Only callId and isPenalty come from args, so penaltyCount and reservation keep their Uninitialized
     * defaults.
     */
    constructor(args: Destination.Complete) : this(
        callId = args.callId,
        isPenalty = args.isPenalty,
    )

    /**
     * Computed at construction, and copy() recomputes it. A null reservation() result counts as
     * "normal_reserve", like any non-REGULAR type.
     */
    val tiaraEventType = if (reservation()?.type == Reservation2.ReservationType.REGULAR) {
        "advance_reserve" // 정기예약 사전예약으로 간주
    } else {
        "normal_reserve" // 일반예약으로 간주
    }
    val tiaraEventName = if (isPenalty) {
        "noshow" // 패널티 판정났을 때
    } else {
        "completed" // 패널티가 아닐 때
    }

    val isLoading: Boolean = isLoading(penaltyCount)
}
