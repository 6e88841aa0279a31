package com.kakao.splyt.presentation.call

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.place.PredefinedLocation
import app.place.toLatLng
import app.scene.MapScene

private class PredefinedLocationCameraMover(
    private val cameraMoveEvent: CameraPositionState,
    private val scene: MapScene
) : FlowCollector<PredefinedLocation?> {

    override suspend fun emit(value: PredefinedLocation?) {
        // Null means nothing is selected, so the camera is left where it is.
        if (value == null) return
        // Short pause before moving the camera to the selected location
        delay(200)
        // The scene must be MapScene.PL; any other scene makes this cast throw
        // ClassCastException.
        cameraMoveEvent.animate(
            CameraUpdateFactory.newLatLngZoom(
                value.toLatLng(),
                (scene as MapScene.PL).defaultZoomLevel
            )
        )
    }
}
