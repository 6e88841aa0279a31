package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

internal data class SetGrabProductFlagReducer(
    private val scene: CallScene
) : (CallState) -> CallState {
    /**
     * Uses the captured scene, not state.scene; throws ClassCastException unless it is Panning.
     */
    override fun invoke(state: CallState): CallState {
        return state.copy(
            scene = (scene as CallScene.Panning).copy(
                isGrabProductEnabled = true
            )
        )
    }
}
