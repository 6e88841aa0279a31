/*
 * On success, replaces both the map scene and the fare dialog with the loaded pair; on loading or
 * failure, only requestMapScene changes, so the previous scene and dialog stay in place.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import app.fare.state.FareState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

internal object SceneAndFareReducer :
    (CallState, Async<Pair<MapScene, FareState>>) -> CallState {
    override fun invoke(state: CallState, asyncPair: Async<Pair<MapScene, FareState>>): CallState =
        if (asyncPair is Success) {
            val (scene, fare) = asyncPair()
            state.copy(scene = scene, dialog = fare, requestMapScene = asyncPair)
        } else {
            state.copy(requestMapScene = asyncPair)
        }
}
