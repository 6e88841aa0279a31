package com.kakao.splyt.presentation.call

import app.model.Stop
import app.scene.MapScene

/**
 * Passes the scene and location type unchanged to onSetCurrentLocationClick.
 */
internal class SetCurrentLocationRef(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop) -> Unit {
    override fun invoke(p1: MapScene.SearchExpanded, p2: Stop) =
        viewModel.onSetCurrentLocationClick(p1, p2)

}
