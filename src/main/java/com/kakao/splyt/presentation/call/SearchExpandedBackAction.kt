/*
 * Back action for the expanded search view.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class SearchExpandedBackAction(
    private val state: CallState,
    private val viewModel: CallViewModel
) : () -> Unit {
    override fun invoke() {
        // If the current scene is not SearchExpanded, the back press is ignored and nothing is
        // requested.
        val activeScene = state.scene as? MapScene.SearchExpanded ?: return
        viewModel.requestBackFromSearchExpanded(activeScene)
    }
}
