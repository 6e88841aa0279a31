/*
 * Reducer that records each stage of a booking creation result (loading, success or failure) in
 * createBookingAsync, leaving the rest intact.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import com.kakao.rentcar.sharing.domain.entity.Booking

internal object SetBookingAsyncReducer : (ReservationState, Async<Booking>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<Booking>,
    ): ReservationState = state.copy(
        createBookingAsync = async,
    )
}
