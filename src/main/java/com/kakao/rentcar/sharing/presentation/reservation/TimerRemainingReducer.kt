/*
 * Reducer that copies a loaded hold time into freeHoldMinutes. While loading or after a failure,
 * it returns the state unchanged, so the previous value stays.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

private object TimerRemainingReducer : (ReservationState, Async<Int>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<Int>
    ): ReservationState {
        return when (async) {
            is Success -> state.copy(freeHoldMinutes = async())
            else -> state
        }
    }
}
