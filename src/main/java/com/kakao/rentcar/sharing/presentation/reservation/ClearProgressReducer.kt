/*
 * Reducer that sets fareAsync to a finished Success holding false and keeps every other field
 * unchanged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Success

internal object ClearProgressReducer : (ReservationState) -> ReservationState {
    override fun invoke(state: ReservationState): ReservationState = state.copy(
        fareAsync = Success(false),
    )
}
