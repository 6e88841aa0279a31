/*
 * Reducer that stores an async String result in moveToInsuranceAsync and leaves the other fields
 * untouched.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async

internal object SetInitialPaymentInfoAsyncReducer : (ReservationState, Async<String>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<String>,
    ): ReservationState = state.copy(
        moveToInsuranceAsync = async,
    )
}
