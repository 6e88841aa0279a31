/*
 * Immutable Mavericks state for the sharing map, holding device location and heading, async
 * results for location clicks and camera moves, the last camera position with its viewport, and a
 * default zoom of 15.
 */
package com.kakao.rentcar.sharing.presentation.main.map

import sharing.main.SharingArgs
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import map.MapViewPortLatLng
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class SharingMainMapState(

    val currentLocation: Location? = null,
    val azimuth: Float? = null,

    val onClickCurrentLocationAsync: Async<Location> = Uninitialized,
    val mapCameraMoveAsync: Async<MapCameraMoveState> = Uninitialized,
    val currentMapCameraState: CurrentMapCameraState? = null,
    val defaultZoomLevel: Int = 15,

    val initLatLng: LatLng? = null,
) : MavericksState {
    /**
     * Builds the initial state from SharingArgs, taking only initLatLng and leaving every other
     * field at its default.
     */
    constructor(args: SharingArgs) : this(initLatLng = args.initLatLng)

    /**
     * Camera target carried by mapCameraMoveAsync.
     */
    data class MapCameraMoveState(val center: LatLng, val zoomLevel: Int)

    /**
     * Pairs the camera center with its visible viewport bounds.
     */
    data class CurrentMapCameraState(
        val center: LatLng,
        val mapViewPortLatLng: MapViewPortLatLng,
    )
}
