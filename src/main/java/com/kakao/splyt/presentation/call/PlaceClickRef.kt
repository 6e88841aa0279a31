/*
 * Exposes the view model's place-click handler as a function value. It passes the expanded search
 * scene, stop, place, history flag and index straight through.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.model.Place2
import app.scene.MapScene

internal class PlaceClickRef(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit {
    override fun invoke(callScene: MapScene.SearchExpanded, locationType: Stop, place: Place2, isHistory: Boolean, index: Int) =
        viewModel.onPlaceClick(callScene, locationType, place, isHistory, index)

}
