package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Async
import app.scene.MapScene

internal object ApplyAsyncHeaderReducer : (CallState, Async<MapScene.SearchExpanded>) -> CallState {
    override operator fun invoke(
        state: CallState,
        result: Async<MapScene.SearchExpanded>,
    ): CallState {
        // Works the same way for headers. Only an Success result replaces the scene, and anything
        // else is stored in buildHeaderResult.
        return when (result) {
            is Success -> state.copy(
                scene = result(),
                requestSearchPlace = result
            )
            else -> state.copy(requestSearchPlace = result)
        }
    }
}
