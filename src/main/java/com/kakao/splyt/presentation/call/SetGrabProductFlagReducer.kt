/*
 * Reducer that replaces the scene with the captured scene marked cameraMoved. It throws
 * ClassCastException unless that scene is MapScene.Panning.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal data class SetGrabProductFlagReducer(
    private val scene: MapScene
) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        return state.copy(
            scene = (scene as MapScene.Panning).copy(
                cameraMoved = true
            )
        )
    }
}
