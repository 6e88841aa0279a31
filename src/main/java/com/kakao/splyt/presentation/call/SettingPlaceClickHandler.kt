/*
 * Handles the setting-place tap in a PL scene by logging it, then setting the place from the
 * predefined location read at tap time, which may be null, with false as the last argument.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import app.place.PredefinedLocation
import app.scene.MapScene

internal class SettingPlaceClickHandler(
    private val viewModel: CallViewModel,
    private val predefinedLocation: MutableState<PredefinedLocation?>
) : (MapScene.PL) -> Unit {
    override fun invoke(scene: MapScene.PL) {
        TelveLin.PlaceTiara.onSettingPLPlaceClick()
        viewModel.setPlace(scene, predefinedLocation.value, false)
    }
}
