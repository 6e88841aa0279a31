/*
 * Reducer for Unit async results that ignores the result and returns the state unchanged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async

internal object NoOpUnitAsyncReducer : (ReservationState, Async<Unit>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        it: Async<Unit>,
    ): ReservationState = state
}
