/*
 * Reducer that stores an async Summary result in sharingTermsAsync and changes no other field.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async

internal object SetSummaryAsyncReducer : (ReservationState, Async<ReservationState.Summary>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<ReservationState.Summary>,
    ): ReservationState = state.copy(
        sharingTermsAsync = async,
    )
}
