package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.fare.state.FareState
import app.scene.MapScene

/**
 * Reducer that hands the async result of setting a place to [CallState.applySetPlace].
 */
private object ApplySetPlaceReducer {
    /**
     * The async pair is passed on as it is; applySetPlace reads the scene and fare out of it.
     */
    operator fun CallState.invoke(it: Async<Pair<MapScene, FareState>>): CallState {
        return applySetPlace(it)
    }
}
