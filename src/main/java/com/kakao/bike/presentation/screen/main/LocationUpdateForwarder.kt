/*
 * Forwards each coordinate it receives to the map delegate as the current location.
 */
package com.kakao.bike.presentation.screen.main

import com.kakao.bike.model.api.Coord
import com.kakao.bike.presentation.delegate.map.MapDelegate

internal class LocationUpdateForwarder(
    private val mapDelegate: MapDelegate
) : (Coord) -> Unit {
    override fun invoke(coord: Coord) {
        mapDelegate.setCurrentLocation(coord)
    }
}
