/*
 * Handles a tap on a location input box by logging the tapped Stop type, then asking the view
 * model for the expanded search scene.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.scene.MapScene

internal class LocationInputBoxClickHandler(private val viewModel: CallViewModel) : (MapScene.Search, Stop) -> Unit {
    override fun invoke(homeScene: MapScene.Search, locationType: Stop) {
        TelveLin.PlaceTiara.onLocationInputBoxClick(locationType)
        viewModel.requestSearchExpandedScene(homeScene, locationType)
    }
}
