/*
 * Reducer that stores the async list of driver verification info in showDriverVerifyInfoAsync and
 * keeps every other field unchanged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo

internal object SetDriverVerifyAsyncReducer : (ReservationState, Async<List<DriverVerifyInfo>>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<List<DriverVerifyInfo>>,
    ): ReservationState = state.copy(
        showDriverVerifyInfoAsync = async,
    )
}
