package com.kakao.mdrt.presentation.reservation

import app.booking7.Destination
import app.booking8.PushMessage
import app.booking8.RealTime
import app.booking8.Reservation2
import com.kakao.mdrt.presentation.base.DialogState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * isLoading is derived in the body, so each copy() recomputes it from the new fields and equality
 * ignores it.
 */
data class ReservationInfoState(
  val scene: ReservationState2 = ReservationState2.None,
  val action: ReservationEffect = ReservationEffect.None,
  val dialog: DialogState = DialogState.None,
  val refreshFromUser: Boolean = false,
  val reservationResponse: Async<Reservation2> = Uninitialized,
  val realTime: Async<RealTime?> = Uninitialized,
  val pushResponse: Async<PushMessage> = Uninitialized,
) : MavericksState {

  // Real-time loading only counts when the user asked for the refresh.
  val isLoading: Boolean =
    reservationResponse is Loading || realTime is Loading && refreshFromUser

  /**
   * Opens on the ReservationInfo scene, with every response Uninitialized and no dialog or effect
   * pending.
   */
  constructor(args: Destination.ReservationInfo) : this(
    scene = ReservationState2.ReservationInfo()
  )
}
