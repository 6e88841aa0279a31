/*
 * Handles confirming an adjusted pick-up point. If the map camera's target lies inside the scene's
 * hole polygon, it first calls TelveLin.PlaceTiara with the original pick-up place and the new
 * coordinates. It then asks the view model for a catalog scene, passing it the same camera state.
 * If the target lies outside the polygon, it does nothing.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import com.google.maps.android.PolyUtil
import com.google.maps.android.compose.CameraPositionState

internal class PickUpAdjustHandler(
    private val cameraMoveEvent: CameraPositionState,
    private val viewModel: CallViewModel,
) : (MapScene.AdjustPlace) -> Unit {
    /**
     * The final true argument makes PolyUtil treat the polygon's edges as geodesic lines.
     */
    override fun invoke(scene: MapScene.AdjustPlace) {
        // Only accept the camera target when it lies inside the scene's allowed area
        if (PolyUtil.containsLocation(
                cameraMoveEvent.position.target,
                scene.hole,
                true
            )
        ) {
            TelveLin.PlaceTiara.onModifyPickUpPlaceClick(
                originPlace = scene.pickUpPlace,
                modifiedLatLng = cameraMoveEvent.position.target
            )

            viewModel.requestCatalogSceneFromAdjustPlace(
                scene = scene,
                cameraPositionState = cameraMoveEvent
            )
        }
    }

}
