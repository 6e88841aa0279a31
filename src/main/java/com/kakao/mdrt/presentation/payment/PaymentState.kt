package com.kakao.mdrt.presentation.payment

import M5.b_2
import M5.d0_2
import M5.u_2
import app.booking8.RegisteredCard
import app.booking8.ReservationReserveResponse
import com.kakao.mdrt.presentation.base.DialogState
import seat.ReleaseSeatResult
import util.isLoading

/**
 * Every async field starts from d0_2, and scene, dialog and action start from None.
 */
data class PaymentState(
    val scene: Scene = Scene.None,
    val dialog: DialogState = DialogState.None,
    val action: PaymentAction = PaymentAction.None,
    val reservationReserveResponse: b_2<ReservationReserveResponse> = d0_2,
    val releaseSeatResponse: b_2<ReleaseSeatResult> = d0_2,
    val asyncInitScene: b_2<Scene> = d0_2,
    val cardList: b_2<List<RegisteredCard>> = d0_2
) : u_2 {
    /**
     * Computed once per instance from reservationReserveResponse, releaseSeatResponse and
     * asyncInitScene. cardList is not passed, and copy() recomputes the value.
     */
    val isLoading = isLoading(this, reservationReserveResponse, releaseSeatResponse, asyncInitScene)
}
