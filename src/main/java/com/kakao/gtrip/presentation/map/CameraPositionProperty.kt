/*
 * Selector that returns the map state's camera position Async, so observers can watch that one
 * property.
 */
package com.kakao.gtrip.presentation.map

import com.kakao.galnemex.presentation.map.MapState

import com.airbnb.mvrx.Async
import app.booking.model2.MapPosition

object CameraPositionProperty : (MapState) -> Async<MapPosition> {
    override fun invoke(state: MapState): Async<MapPosition> {
        return state.cameraPosition
    }
}
