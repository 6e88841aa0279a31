/*
 * Forwards a click on a history entry to the call view model, with the search scene, the chosen
 * drop-off place and its index.
 */
package com.kakao.splyt.presentation.call

import app.model.Place2
import app.scene.MapScene

internal class PlaceHistoryClickRef(
    private val viewModel: CallViewModel,
) : (MapScene.Search, Place2, Int) -> Unit {
    override fun invoke(scene: MapScene.Search, dropOffPlace: Place2, index: Int) =
        viewModel.onPlaceHistoryClick(scene, dropOffPlace, index)

}
