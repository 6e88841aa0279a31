package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene
import geometry.GeoPolygon
import map.CameraMoveEvent

/**
 * Confirms an adjusted pick-up from the camera's resting target. A target outside scene.hole is
 * ignored: nothing is recorded and no scene is requested.
 */
private class PickUpAdjustHandler(
    private val cameraMoveEvent: CameraMoveEvent,
    private val viewModel: CallViewModel,
) : (CallScene.AdjustPlace) -> Unit {
    override fun invoke(scene: CallScene.AdjustPlace) {
        // Only accept the camera target when it lies inside the scene's allowed area
        if (GeoPolygon.containsLocation(
                point = cameraMoveEvent.position.target,
                polygon = scene.hole,
                geodesic = true
            )
        ) {
            // Recorded with the scene's old pick-up place and the new target before the view model
            // replaces the scene.
            TelveLin.PlaceTiara.onModifyPickUpPlaceClick(
                place = scene.pickUpPlace,
                latLng = cameraMoveEvent.position.target
            )

            viewModel.requestCatalogSceneFromAdjustPlace(
                oldScene = scene,
                newPickUp = cameraMoveEvent
            )
        }
    }

}
