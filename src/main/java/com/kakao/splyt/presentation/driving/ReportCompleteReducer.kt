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
        // Both outcomes set an event: a completion toast on success, or a Failure carrying the
        // error. Loading only updates the request state.
        return when (async) {
            is Success -> state.copy(
                event = DrivingNavigation.ShowToast(StringResources.splyt_report_complete),
                requestReportConfirm = async
            )
            is Fail -> state.copy(
                event = DrivingNavigation.Failure(async.error),
                requestReportConfirm = async
            )
            else -> state.copy(requestReportConfirm = async)
        }
    }
}
