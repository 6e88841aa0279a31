package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene
import app.fare.state.FareState
import com.airbnb.mvrx.Async
import app.mavericks.Success

internal object SceneAndNoneFareReducer :
    (CallState, Async<Pair<CallScene, FareState.None>>) -> CallState {
    /**
     * Same as SceneAndFareReducer but typed to FareState.None. On Success it overwrites any
     * earlier fare with None, along with the new scene.
     */
    override fun invoke(state: CallState, asyncPair: Async<Pair<CallScene, FareState.None>>): CallState =
        if (asyncPair is Success) {
            val (scene, fare) = asyncPair()
            state.copy(scene = scene, fare = fare, sceneWithFareAsync = asyncPair)
        } else {
            state.copy(sceneWithFareAsync = asyncPair)
        }
}
