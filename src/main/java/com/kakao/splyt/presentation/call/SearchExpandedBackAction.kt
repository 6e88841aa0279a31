package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

private class SearchExpandedBackAction(
    private val state: CallState,
    private val viewModel: CallViewModel
) : () -> Unit {
    override fun invoke() {
        // Does nothing unless the current scene is SearchExpanded; back presses in other scenes
        // are ignored.
        val activeScene = state.scene as? CallScene.SearchExpanded ?: return
        viewModel.requestBackFromSearchExpanded(activeScene)
    }
}
