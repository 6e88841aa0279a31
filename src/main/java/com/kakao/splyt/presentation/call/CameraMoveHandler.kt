/*
 * Suspend function object run on a camera move: it chooses a pickup place and requests a catalog
 * scene from the view model, keeping the adjust-place drop-off and passing false as the last
 * argument.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import app.scene.MapScene
import app.model.Place2
import app.model.toPoint

internal data class CameraMoveHandler(
    private val cameraMoveEvent: CameraPositionState,
    private val adjustPlace: MapScene.AdjustPlace,
    private val viewModel: CallViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val pickUpPlace = if (cameraMoveEvent.cameraMoveStartedReason == CameraMoveStartedReason.DEVELOPER_ANIMATION) {
            // 개발자 애니메이션일 때.
            adjustPlace.pickUpPlace
        } else {
            // Any other move reason resolves the camera target through viewModel.paymentRepository
            // and tags the result as a map-point place.
            val pickUpArea = cameraMoveEvent.position.target.toPoint()
            viewModel.paymentRepository(pickUpArea).copy(source = Place2.PlaceSource.MAP_POINT)
        }

        viewModel.requestCatalogScene(
            pickUpPlace,
            adjustPlace.dropOffPlace,
            adjustPlace,
            false
        )
    }
}
