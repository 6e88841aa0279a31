package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

private class ExpandSearchReducer(private val scene: CallScene) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        // The scene given to the constructor must be SearchExpanded, or a ClassCastException is
        // thrown. It replaces state.scene, with selection cleared.
        return state.copy(scene = (scene as CallScene.SearchExpanded).copy(selection = null))
    }
}
