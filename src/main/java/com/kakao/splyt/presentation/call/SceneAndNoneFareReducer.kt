/*
 * Same flow as the general scene-and-fare case, but the fare is narrowed to FareState.None, so a
 * success installs the new scene with a None dialog; other states only update requestMapScene.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import app.fare.state.FareState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

internal object SceneAndNoneFareReducer :
    (CallState, Async<Pair<MapScene, FareState.None>>) -> CallState {
    override fun invoke(state: CallState, asyncPair: Async<Pair<MapScene, FareState.None>>): CallState =
        if (asyncPair is Success) {
            val (scene, fare) = asyncPair()
            state.copy(scene = scene, dialog = fare, requestMapScene = asyncPair)
        } else {
            state.copy(requestMapScene = asyncPair)
        }
}
