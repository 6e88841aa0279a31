package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import resources.StringResources

object ReportCompleteReducer {
    operator fun invoke(
        state: DrivingState,
        async: Async<Unit>
    ): DrivingState {
        // Both outcomes set an action: a completion toast on success, or a Fail carrying the
        // error. Loading only updates the request state.
        return when (async) {
            is Success -> state.copy(
                action = DrivingNavigation.Toast(StringResources.splyt_report_complete),
                requestSendClaims = async
            )
            is Fail -> state.copy(
                action = DrivingNavigation.Fail(async.error),
                requestSendClaims = async
            )
            else -> state.copy(requestSendClaims = async)
        }
    }
}
