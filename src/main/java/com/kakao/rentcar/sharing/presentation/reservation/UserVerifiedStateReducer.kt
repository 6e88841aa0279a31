/*
 * Reducer that sets the plain userVerified flag only when the check succeeds. Loading and failure
 * keep the earlier flag, unlike UserVerifiedReducer, which stores the whole async value.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

private object UserVerifiedStateReducer :
    (ReservationState, Async<Boolean>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<Boolean>
    ): ReservationState {
        return when (async) {
            is Success -> {
                state.copy(userVerified = async())
            }
            else -> state
        }
    }
}
