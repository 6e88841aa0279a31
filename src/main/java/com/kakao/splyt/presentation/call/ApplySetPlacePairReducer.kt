/*
 * Passes an async scene-and-fare result straight to CallState.applySetPlace, so that method alone
 * decides how each Async case changes state.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.fare.state.FareState
import app.scene.MapScene

internal object ApplySetPlacePairReducer :
    (CallState, Async<Pair<MapScene, FareState>>) -> CallState {
    override operator fun invoke(state: CallState, result: Async<Pair<MapScene, FareState>>): CallState {
        return state.applySetPlace(result)
    }
}
