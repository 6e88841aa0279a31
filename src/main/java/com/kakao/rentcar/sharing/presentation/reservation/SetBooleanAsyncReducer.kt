/*
 * Reducer that stores a Boolean async result in couponAlreadyApplied, replacing whatever was
 * there.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async

internal object SetBooleanAsyncReducer : (ReservationState, Async<Boolean>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<Boolean>,
    ): ReservationState = state.copy(
        couponAlreadyApplied = async,
    )
}
