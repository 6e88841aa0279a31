package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import app.scene.MapScene

internal object ApplySetPlaceReducer2 :
    (CallState, M5.b_2<Pair<MapScene, FareState.None>>) -> CallState {
    /**
     * Passes the result unchanged to applySetPlace, which does all the handling.
     */
    override operator fun invoke(state: CallState,
        result: M5.b_2<Pair<MapScene, FareState.None>>): CallState {
        return state.applySetPlace(result)
    }
}
