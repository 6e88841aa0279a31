package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class ExpandSearchReducer(private val scene: MapScene) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        // The scene given to the constructor must be SearchExpanded, or a ClassCastException is
        // thrown. It replaces state.scene, with the latest search keyword cleared.
        return state.copy(scene = (scene as MapScene.SearchExpanded).copy(latestSearchKeyword = null))
    }
}
