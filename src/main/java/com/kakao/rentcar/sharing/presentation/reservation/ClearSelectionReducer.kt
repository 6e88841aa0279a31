/*
 * Reducer that resets both the user-click flag and the driver-verified flag to false.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object ClearSelectionReducer : (ReservationState) -> ReservationState {
    override fun invoke(state: ReservationState): ReservationState = state.copy(
        isUserClicked = false,
        isDriverVerified = false,
    )
}
