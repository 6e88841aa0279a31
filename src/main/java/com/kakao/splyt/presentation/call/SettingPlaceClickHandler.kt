package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import app.place.PredefinedLocation
import com.kakao.splyt.presentation.call.CallScene

private class SettingPlaceClickHandler(
    private val viewModel: CallViewModel,
    private val predefinedLocation: MutableState<PredefinedLocation>
) : (CallScene.PlaceSelection) -> Unit {
    override fun invoke(scene: CallScene.PlaceSelection) {
        TelveLin.PlaceTiara.onSettingPLPlaceClick()
        // The predefined location is read at click time, so the latest state value is applied to
        // the scene.
        viewModel.setPlace(scene, predefinedLocation.value)
    }
}
