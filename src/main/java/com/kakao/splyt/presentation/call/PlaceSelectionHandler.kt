package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraPositionState
import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.presentation.call.CallScene

private class PlaceSelectionHandler(
    private val viewModel: CallViewModel,
    private val cameraMoveEvent: CameraPositionState
) : (CallScene.Panning, LocationType) -> Unit {
    override fun invoke(homeScene: CallScene.Panning, locationType: LocationType) {
        TelveLin.SetPlaceTiara.setPlace(homeScene, locationType)
        // Only PickUp sets the pickup place; every other location type sets drop-off. Both use the
        // camera's current target.
        if (locationType is LocationType.PickUp) {
            val latLng = cameraMoveEvent.position.target
            viewModel.setPickUpPlace(homeScene, latLng)
        } else {
            val latLng = cameraMoveEvent.position.target
            viewModel.setDropOffPlace(homeScene, latLng)
        }
    }
}
