/*
 * Folds a fare-info request's Async result into DrivingState: every branch stores the result as
 * the request state, success also shows the fare info as the dialog, and failure queues a common
 * error toast.
 */
package com.kakao.splyt.presentation.driving

import app.resources8.StringIds
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

object ExecuteAsyncReducer {
    operator fun invoke(
        state: DrivingState,
        async: Async<DrivingState2.FareInfo>
    ): DrivingState {
        return when(async){
            is Success -> state.copy(dialog = async(), requestFareInfoDialog = async)
            is Fail -> state.copy(
                requestFareInfoDialog = async,
                action = DrivingNavigation.Toast(StringIds.base_error_common)
            )
            else -> state.copy(requestFareInfoDialog = async)
        }
    }
}
