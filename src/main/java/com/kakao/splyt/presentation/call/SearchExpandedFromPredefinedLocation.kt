/*
 * Opens expanded search from a PL scene by logging the transition, requesting the expanded scene
 * with the scene's own locationType and the current predefined location, then hiding the PL home
 * toolbar.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import app.place.PredefinedLocation
import app.scene.MapScene

internal class SearchExpandedFromPredefinedLocation(
    private val viewModel: CallViewModel,
    private val predefinedLocation: MutableState<PredefinedLocation?>
) : (MapScene.PL) -> Unit {
    override fun invoke(searchExpandedFromPredefinedLocation: MapScene.PL) {
        TelveLin.PlaceTiara.toSearchExpandedFromPL()
        // predefinedLocation.value is read at call time and may be null.
        viewModel.requestSearchExpandedScene(searchExpandedFromPredefinedLocation, searchExpandedFromPredefinedLocation.locationType, predefinedLocation.value)
        viewModel.requestSetIsVisiblePLHomeToolbar(false)
    }
}
