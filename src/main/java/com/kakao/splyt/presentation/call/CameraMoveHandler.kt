package com.kakao.splyt.presentation.call

import camera.CameraMoveEvent
import camera.CameraMoveReason
import com.kakao.splyt.presentation.call.CallScene
import domain.Place
import domain.toPoint

internal data class CameraMoveHandler(
    private val cameraMoveEvent: CameraMoveEvent,
    private val adjustPlace: CallScene.AdjustPlace,
    private val viewModel: CallViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Keeps the current pickup place for DEVELOPER_ANIMATION moves; any other move resolves
        // the camera target to a place tagged MAP_POINT.
        val pickUpPlace = if (cameraMoveEvent.cameraMoveStartedReason == CameraMoveReason.DEVELOPER_ANIMATION) {
            // 개발자 애니메이션일 때.
            adjustPlace.pickUpPlace
        } else {
            val pickUpArea = cameraMoveEvent.position.target.toPoint()
            viewModel.paymentRepository(pickUpArea).copy(source = Place.PlaceSource.MAP_POINT)
        }

        // The drop-off place always carries over unchanged.
        viewModel.requestCatalogScene(
            pickUpPlace,
            adjustPlace.dropOffPlace,
            adjustPlace
        )
    }
}
