/*
 * Adapts the view model's place-button click handler to a five-argument function type. It passes
 * the scene, stop type, place, history flag and index through unchanged.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.model.Place2
import app.scene.MapScene

internal class PlaceButtonClickRef(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit {
    override fun invoke(callScene: MapScene.SearchExpanded, locationType: Stop, place: Place2, isHistory: Boolean, index: Int) =
        viewModel.onPlaceButtonClick(callScene, locationType, place, isHistory, index)

}
