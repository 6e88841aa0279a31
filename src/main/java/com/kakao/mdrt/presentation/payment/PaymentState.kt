/*
 * Holds the Mavericks state of the payment screen: the current scene, dialog and pending action,
 * plus async results for reserving, releasing a seat, building the initial scene and loading
 * registered cards.
 */
package com.kakao.mdrt.presentation.payment

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.booking8.RegisteredCard
import app.booking8.ReservationReserveResponse
import com.kakao.mdrt.presentation.base.DialogState
import okhttp3.ResponseBody
import app.map.util.isLoading

/**
 * Every async field starts from Uninitialized, and scene, dialog and action start from None.
 */
data class PaymentState(
    val scene: Scene = Scene.None,
    val dialog: DialogState = DialogState.None,
    val action: PaymentAction = PaymentAction.None,
    val reservationReserveResponse: Async<ReservationReserveResponse> = Uninitialized,
    val releaseSeatResponse: Async<ResponseBody> = Uninitialized,
    val asyncInitScene: Async<Scene> = Uninitialized,
    val cardList: Async<List<RegisteredCard>> = Uninitialized
) : MavericksState {
    /**
     * Derived from only three async fields, so a pending card list does not count; as a body
     * property it is recomputed on each copy and left out of equals.
     */
    val isLoading = isLoading(reservationReserveResponse, releaseSeatResponse, asyncInitScene)
}
