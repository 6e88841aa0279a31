package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import com.kakao.splyt.presentation.call.CallScene

/**
 * Reducer that hands the async result of setting a place to [CallState.applySetPlace].
 */
private object ApplySetPlaceReducer {
    /**
     * The async pair is passed on as it is; applySetPlace reads the scene and fare out of it.
     */
    operator fun CallState.invoke(it: M5.b_2<Pair<CallScene, FareState>>): CallState {
        return applySetPlace(it)
    }
}
