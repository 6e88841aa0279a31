package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal object ApplyAsyncHeaderReducer : (CallState, M5.b_2<MapScene.SearchExpanded>) -> CallState {
    override operator fun invoke(
        state: CallState,
        result: M5.b_2<MapScene.SearchExpanded>,
    ): CallState {
        // Works the same way for headers. Only an M5.c0_2 result replaces the scene, and anything
        // else is stored in buildHeaderResult.
        return when (result) {
            is M5.c0_2 -> state.copy(
                scene = result(),
                buildHeaderResult = result
            )
            else -> state.copy(buildHeaderResult = result)
        }
    }
}
