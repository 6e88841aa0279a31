/*
 * Reducer for calls whose result carries no data: every async stage, failure included, returns the
 * state unchanged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async

private object UnitResultReducer :
    (ReservationState, Async<Unit>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<Unit>
    ): ReservationState {
        return state
    }
}
