package com.kakao.splyt.presentation.call

import app.model.Place2
import app.scene.MapScene

/**
 * Takes a Search scene, not SearchExpanded, plus the place and its Int.
 */
internal class PlaceHistoryClickRef(
    private val viewModel: CallViewModel,
) : (MapScene.Search, Place2, Int) -> Unit {
    override fun invoke(p1: MapScene.Search, p2: Place2, p3: Int) =
        viewModel.onPlaceHistoryClick(p1, p2, p3)

}
