/*
 * Reducer that stores every stage of the user-verification check, loading and failure included, in
 * userVerifiedAsync.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async

private object UserVerifiedReducer : (ReservationState, Async<Boolean>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<Boolean>
    ): ReservationState {
        return state.copy(userVerifiedAsync = async)
    }
}
