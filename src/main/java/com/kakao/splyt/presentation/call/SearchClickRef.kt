/*
 * Forwards a search submission to the call view model, with the expanded search scene and the
 * query text.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class SearchClickRef(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, String) -> Unit {
    override fun invoke(scene: MapScene.SearchExpanded, query: String) =
        viewModel.onSearchClick(scene, query)

}
