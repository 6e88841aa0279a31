package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene
import app.fare.state.FareState
import com.airbnb.mvrx.Async
import app.mavericks.Success

internal object SceneAndFareReducer :
    (CallState, Async<Pair<CallScene, FareState>>) -> CallState {
    /**
     * Scene and fare are replaced together, and only on Success. While loading or after a failure,
     * the previous pair stays and only the async is recorded.
     */
    override fun invoke(state: CallState, asyncPair: Async<Pair<CallScene, FareState>>): CallState =
        if (asyncPair is Success) {
            val (scene, fare) = asyncPair()
            state.copy(scene = scene, fare = fare, sceneWithFareAsync = asyncPair)
        } else {
            state.copy(sceneWithFareAsync = asyncPair)
        }
}
