package com.kakao.mdrt.presentation.complete

import M5.b_2
import M5.d0_2
import M5.u_2
import app.booking7.Destination
import app.map.util.isLoading
import app.booking8.PenaltyCount
import welladex.Reservation

data class CompleteState(
    val callId: Long,
    val isPenalty: Boolean,
    val penaltyCount: b_2<PenaltyCount> = d0_2,
    val reservation: b_2<Reservation> = d0_2,
) : u_2 {
    /**
     * Only callId and isPenalty come from args, so penaltyCount and reservation keep their d0_2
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
    val tiaraEventType = if (reservation()?.type == Reservation.ReservationType.REGULAR) {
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
