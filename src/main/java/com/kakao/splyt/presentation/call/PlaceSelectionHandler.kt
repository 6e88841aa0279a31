/*
 * Confirms a place picked while panning by logging it, then taking the camera's current target as
 * the chosen coordinate and storing it as either pick-up or drop-off.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraPositionState
import app.model.Stop
import app.scene.MapScene

internal class PlaceSelectionHandler(
    private val viewModel: CallViewModel,
    private val cameraMoveEvent: CameraPositionState
) : (MapScene.Panning, Stop) -> Unit {
    override fun invoke(homeScene: MapScene.Panning, locationType: Stop) {
        TelveLin.SetPlaceTiara.setPlace(homeScene, locationType)
        // Every Stop other than PickUp is treated as drop-off, and only the pick-up call passes
        // false as a third argument.
        if (locationType is Stop.PickUp) {
            val latLng = cameraMoveEvent.position.target
            viewModel.setPickUpPlace(homeScene, latLng, false)
        } else {
            val latLng = cameraMoveEvent.position.target
            viewModel.setDropOffPlace(homeScene, latLng)
        }
    }
}
