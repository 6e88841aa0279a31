/*
 * Reducer that folds an async scene-and-fare result into CallState by handing it to
 * CallState.applySetPlace; the object holds no state of its own.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.fare.state.FareState
import app.scene.MapScene

internal object ApplySetPlaceLambda :
    kotlin.Function2<CallState, Async<kotlin.Pair<MapScene, FareState>>, CallState> {
    override fun invoke(
        prev: CallState,
        async: Async<kotlin.Pair<MapScene, FareState>>,
    ): CallState {
        return prev.applySetPlace(async)
    }
}
