package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

object ExecuteStatusReducer {
    operator fun invoke(
        state: DrivingState,
        async: Async<EtaState.MainState2>
    ): DrivingState {
        // Only a successful fetch replaces the scene; a failure keeps the old scene and emits a
        // Fail action.
        return when (async) {
            is Success -> state.copy(scene = async(), requestRefreshBookingData = async)
            is Fail -> state.copy(
                requestRefreshBookingData = async,
                action = DrivingNavigation.Fail(async.error)
            )
            else -> state.copy(requestRefreshBookingData = async)
        }
    }
}
