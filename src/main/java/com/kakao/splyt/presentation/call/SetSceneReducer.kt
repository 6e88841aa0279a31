/*
 * Swaps the captured scene into CallState; copy leaves every other field as it was.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class SetSceneReducer(
    private val scene: MapScene,
) : (CallState) -> CallState {
    override operator fun invoke(state: CallState): CallState {
        return state.copy(
            scene = scene,
        )
    }
}
