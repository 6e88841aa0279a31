package com.kakao.splyt.presentation.call

import app.model.Stop
import app.model.Place2
import app.scene.MapScene

/**
 * Takes the same five arguments as PlaceButtonClickRef, but forwards them in order to
 * onPlaceClick.
 */
internal class PlaceClickRef(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit {
    override fun invoke(p1: MapScene.SearchExpanded, p2: Stop, p3: Place2, p4: Boolean, p5: Int) =
        viewModel.onPlaceClick(p1, p2, p3, p4, p5)

}
