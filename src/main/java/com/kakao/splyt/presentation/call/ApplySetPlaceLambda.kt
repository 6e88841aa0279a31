package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.fare.state.FareState
import com.kakao.splyt.presentation.call.CallScene

/**
 * Stateless reducer that folds a set-place result into the state; one shared instance.
 */
internal object ApplySetPlaceLambda :
    kotlin.Function2<CallState, Async<kotlin.Pair<CallScene, FareState>>, CallState> {
    override fun invoke(
        prev: CallState,
        async: Async<kotlin.Pair<CallScene, FareState>>,
    ): CallState {
        return prev.applySetPlace(async)
    }
}
